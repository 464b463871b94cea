/*
 * Replaces the finalization screen's coupons with a fetched list and recalculates totals. This
 * happens only when there is no error and the list is not null; otherwise the coupons are left as
 * they are.
 */
package app.callbacks;

import com.caltanor.core.activities.OrderFinalizationActivity;

import java.util.List;

public final class OrderItemsUpdater extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {

    public final OrderFinalizationActivity activity;

    public OrderItemsUpdater(OrderFinalizationActivity orderFinalizationActivity) {
        super(2);
        this.activity = orderFinalizationActivity;
    }

    @Override
    public final Object invoke(Object couponsArg, Object errorArg) {
        List list = (List) couponsArg;
        if (((String) errorArg) == null && list != null) {
            // Clear-then-add makes the coupons mirror the response exactly; an empty list removes
            // all coupons.
            activity.coupons.clear();
            activity.coupons.addAll(list);
            activity.refreshTotals();
        }
        return kotlin.Unit.INSTANCE;
    }
}
