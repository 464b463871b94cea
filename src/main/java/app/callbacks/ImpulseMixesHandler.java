/*
 * Handles the result of a recommendation fetch on the cart screen. It closes the shared loading
 * dialog, then either runs the onEmpty continuation or shows a bottom sheet of the fetched mixes.
 * Showing the sheet also records in the activity's preferences that recommendations were shown.
 */
package app.callbacks;

import android.app.Dialog;

import app.delivery.RecommendedProductsBottomSheet;
import dialogs.DialogHolder;

import com.caltanor.core.activities.CartActivity;
import com.caltanor.core.model.impulse.ImpulseRecommendation;

import java.util.List;

public final class ImpulseMixesHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final CartActivity activity;
    public final List<ImpulseRecommendation> mixes;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onEmpty;
    public ImpulseMixesHandler(List<ImpulseRecommendation> mixes, kotlin.jvm.functions.Function0<kotlin.Unit> onEmpty, CartActivity activity) {
        super(2);
        this.mixes = mixes;
        this.onEmpty = onEmpty;
        this.activity = activity;
    }
    @Override
    public Object invoke(Object mixesArg, Object errorArg) {
        List mixes = (List)mixesArg;
        String error = (String)errorArg;
        // A null list throws here, even when an error string came with it.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mixes, "mixes");
        Dialog dialog = DialogHolder.dialog;
        if (dialog != null && dialog.isShowing()) {
            Dialog current = DialogHolder.dialog;
            if (current != null) {
                current.dismiss();
            }
        }
        
        // An error and an empty list both lead to onEmpty, so the caller's flow continues either
        // way.
        if (error != null || mixes.isEmpty()) {
            this.onEmpty.invoke();
        } else {
            // The sheet gets the fetched list, the list captured at construction, and onEmpty for
            // it to run later.
            RecommendedProductsBottomSheet sheet = new RecommendedProductsBottomSheet(mixes, this.mixes, this.onEmpty);
            
            sheet.show(this.activity.getSupportFragmentManager(), sheet.getTag());
            this.activity.preferences.putBoolean("SHOWED_RECOMMENDED_CART_PRODUCTS", Boolean.TRUE);
        }

        return kotlin.Unit.INSTANCE;
    }
}
