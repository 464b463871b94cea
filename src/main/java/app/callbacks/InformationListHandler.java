/*
 * Shows the custom bags on the information screen from a list reply. On success it gives
 * bagsRecyclerView a vertical LinearLayoutManager and a CouponAdapter over the list. The adapter
 * gets CustomBagAdapterRefresher as its callback, so a change to a bag redraws the list. Each read
 * of the binding is checked and throws Kotlin's uninitialized-property exception if the binding
 * was never set.
 */
package app.callbacks;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.caltanor.core.activities.InformationActivity;

import adapters.CouponAdapter;
import caltanor.fgl.com.donadecasa.databinding.InformationActivityBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class InformationListHandler extends Lambda implements Function2 {
    public final InformationActivity activity;

    public InformationListHandler(InformationActivity informationActivity) {
        super(2);
        this.activity = informationActivity;
    }

    @Override
    public Object invoke(Object bagsArg, Object errorArg) {
        List customBags = (List) bagsArg;
        String error = (String) errorArg;
        // An error, a null list or an empty list all hide the bags container, so it takes no
        // space.
        if (error != null || customBags == null || customBags.isEmpty()) {
            InformationActivityBinding informationBinding = this.activity.binding;
            if (informationBinding != null) {
                informationBinding.customBagsLinearLayout.setVisibility(View.GONE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            // Only a non-null, non-empty list with no error reaches this branch.
            InformationActivityBinding informationBinding = this.activity.binding;
            if (informationBinding != null) {
                informationBinding.bagsRecyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
                informationBinding = this.activity.binding;
                if (informationBinding != null) {
                    // CouponAdapter is built with 2 here and with 0 for banners in
                    // ProductsLoadedHandler. The refresher holds the activity, so it reads the
                    // activity's binding each time it runs.
                    informationBinding.bagsRecyclerView.setAdapter(new CouponAdapter(customBags, new CustomBagAdapterRefresher(this.activity), 2));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }
}
