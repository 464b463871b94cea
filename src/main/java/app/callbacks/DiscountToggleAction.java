/*
 * Flips the selected flag of the coupon at a clicked position in the activity's coupon list, then
 * asks the list's adapter to redraw just that row.
 */
package app.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.caltanor.core.activities.DiscountsActivity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class DiscountToggleAction extends Lambda implements Function1 {
    public final DiscountsActivity activity;
    public final RecyclerView recyclerView;

    public DiscountToggleAction(DiscountsActivity discountsActivity, RecyclerView recyclerView) {
        super(1);
        this.activity = discountsActivity;
        this.recyclerView = recyclerView;
    }

    @Override
    public Object invoke(Object positionArg) {
        // The position arrives boxed as a Number and must be a valid index into couponItems, or
        // get throws before anything changes.
        int position = ((Number) positionArg).intValue();
        this.activity.couponItems.get(position).selected = !this.activity.couponItems.get(position).selected;
        RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
        if (adapter != null) {
            // A range of one item rebinds only the toggled row. With no adapter the redraw is
            // skipped, but the flag has already flipped.
            adapter.notifyItemRangeChanged(position, 1);
        }
        return Unit.INSTANCE;
    }
}
