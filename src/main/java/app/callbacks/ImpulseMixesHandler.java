package app.callbacks;

import android.app.Dialog;

import app.delivery.RecommendedProductsBottomSheet;
import app.dialogs.DialogHolder;

import com.caltanor.core.activities.CartActivity;
import com.caltanor.core.model.impulse.ImpulseRecommendation;

import java.util.List;

/**
 * Handles the impulse-mix lookup result for the cart: it hides the loading dialog, then shows
 * recommendations or falls back.
 */
public final class ImpulseMixesHandler extends td.j_2 implements sd.p {
    public final CartActivity activity;
    public final List<ImpulseRecommendation> mixes;
    public final sd.a<id.n_2> onEmpty;
    public ImpulseMixesHandler(List<ImpulseRecommendation> mixes, sd.a<id.n_2> onEmpty, CartActivity activity) {
        super(2);
        this.mixes = mixes;
        this.onEmpty = onEmpty;
        this.activity = activity;
    }
    @Override
    public Object d(Object p1, Object p2) {
        List mixes = (List)p1;
        String error = (String)p2;
        a0.d.g(mixes, "mixes");
        Dialog dialog = DialogHolder.dialog;
        if (((dialog != null) && dialog.isShowing()) ? true : false) {
            Dialog current = DialogHolder.dialog;
            if (current != null) {
                current.dismiss();
            }
        }
        
        // An error or an empty result both go to onEmpty, and no sheet is shown.
        if (error != null || mixes.isEmpty()) {
            this.onEmpty.invoke();
        } else {
            // The sheet gets the looked-up mixes first and the constructor's list second.
            RecommendedProductsBottomSheet sheet = new RecommendedProductsBottomSheet(mixes, this.mixes, this.onEmpty);
            
            sheet.I0(this.activity.J(), sheet.M);
            // Set only when the sheet is actually shown.
            this.activity.preferences.putBoolean2("SHOWED_RECOMMENDED_CART_PRODUCTS", Boolean.TRUE);
        }

        return id.n_2.a;
    }
}
