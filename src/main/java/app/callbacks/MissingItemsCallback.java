/*
 * Applies the result of loading missing-item options to an InformationActivity. When there is no
 * error and the list has at least one option, it hides the old title and container and shows the
 * options layout. It also preselects the first option's id on CurrentOrder and installs a
 * CouponAdapter whose selection handler is MissingItemSelectLambda. Otherwise it shows the old
 * views, hides the options layout and clears the order's option id, option text and preference.
 * Every step re-reads the activity's binding and throws if it is unset.
 */
package app.callbacks;

import android.view.View;

import adapters.CouponAdapter;
import com.caltanor.core.activities.InformationActivity;
import com.caltanor.core.model.MissingItemOption;
import com.caltanor.core.singletons.CurrentOrder;
import caltanor.fgl.com.donadecasa.databinding.InformationActivityBinding;

import java.util.List;

public final class MissingItemsCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final InformationActivity activity;

    public MissingItemsCallback(InformationActivity informationActivity) {
        super(2);
        this.activity = informationActivity;
    }

    @Override
    public final Object invoke(Object missingItemsList, Object errorArg) {
        List<MissingItemOption> list = (List) missingItemsList;
        String error = (String) errorArg;
        // An error string, a null list or an empty list each take the fallback branch. A non-empty
        // list that arrives with an error also falls back.
        if (error == null && list != null && !list.isEmpty()) {
            InformationActivityBinding informationBinding = this.activity.binding;
            if (informationBinding != null) {
                informationBinding.missingItemsOldTitle.setVisibility(View.GONE);
                informationBinding = this.activity.binding;
                if (informationBinding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                informationBinding.missingItemsOldContainer.setVisibility(View.GONE);
                informationBinding = this.activity.binding;
                if (informationBinding != null) {
                    informationBinding.missingItemsOptionsLinearLayout.setVisibility(View.VISIBLE);
                    CurrentOrder order = CurrentOrder.Companion.getInstance();
                    MissingItemOption firstOption = (MissingItemOption) kotlin.collections.CollectionsKt.firstOrNull(list);
                    // Only the id is preselected here. The option description is left untouched
                    // until the user taps an option, which sets both.
                    order.setMissingItemsOptionId(firstOption == null ? null : Integer.valueOf(firstOption.getId()));
                    CouponAdapter couponAdapter = new CouponAdapter(list, new MissingItemSelectLambda(this.activity), 6);
                    informationBinding = this.activity.binding;
                    if (informationBinding != null) {
                        informationBinding.missingItemsOptionsRecyclerView.setAdapter(couponAdapter);
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            InformationActivityBinding informationBinding = this.activity.binding;
            if (informationBinding != null) {
                informationBinding.missingItemsOldTitle.setVisibility(View.VISIBLE);
                informationBinding = this.activity.binding;
                if (informationBinding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                informationBinding.missingItemsOldContainer.setVisibility(View.VISIBLE);
                informationBinding = this.activity.binding;
                if (informationBinding != null) {
                    informationBinding.missingItemsOptionsLinearLayout.setVisibility(View.GONE);
                    // All three order fields are reset, so the order keeps no missing-items choice
                    // when the options are not shown. The preference becomes 0.
                    CurrentOrder.Companion.getInstance().setMissingItemsOptionId(null);
                    CurrentOrder.Companion.getInstance().setMissingItemsOption(null);
                    CurrentOrder.Companion.getInstance().setMissingItemsPreference(0);
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
