/*
 * Selection handler for the missing-items options in an InformationActivity. It copies the chosen
 * option's id and description into the CurrentOrder singleton, then tells the options
 * RecyclerView's adapter to redraw its rows so the new choice shows. MissingItemsCallback passes
 * one of these to the CouponAdapter it builds.
 */
package app.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.caltanor.core.activities.InformationActivity;
import com.caltanor.core.model.MissingItemOption;
import com.caltanor.core.singletons.CurrentOrder;
import caltanor.fgl.com.donadecasa.databinding.InformationActivityBinding;

public final class MissingItemSelectLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final InformationActivity activity;

    public MissingItemSelectLambda(InformationActivity informationActivity) {
        super(1);
        this.activity = informationActivity;
    }

    @Override
    public final Object invoke(Object option) {
        MissingItemOption selected = (MissingItemOption) option;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selected, "it");
        CurrentOrder.Companion.getInstance().setMissingItemsOptionId(selected.getId());
        CurrentOrder.Companion.getInstance().setMissingItemsOption(selected.getDescription());
        InformationActivityBinding informationBinding = activity.binding;
        // Reaching this before the activity has set its binding throws, but only after the order
        // has already been updated.
        if (informationBinding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        RecyclerView.Adapter adapter = informationBinding.missingItemsOptionsRecyclerView.getAdapter();
        if (adapter != null) {
            // This refreshes every row, not just the old and new selection. With no adapter
            // attached, the order is still updated.
            adapter.notifyDataSetChanged();
        }
        return kotlin.Unit.INSTANCE;
    }
}
