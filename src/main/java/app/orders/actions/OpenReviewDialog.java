/*
 * A row callback that opens ReviewDialog for the chosen order, passing a LoadReviewQuestions that
 * loads the market's questions when it is invoked.
 */
package app.orders.actions;

import com.caltanor.core.orders.activities.OrdersActivity;
import com.caltanor.core.orders.model.Order;

import dialogs.ReviewDialog;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class OpenReviewDialog extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

  public OpenReviewDialog(OrdersActivity ordersActivity) {
    super(1);
    activity = ordersActivity;
  }

  public final OrdersActivity activity;

  @Override
  public final Object invoke(Object chosen) {
    Order order = (Order) chosen;
    Intrinsics.checkNotNullParameter(order, "it");
    OrdersActivity ordersActivity = activity;
    // The market id is turned into a String once and shared by the dialog and the loader, so both
    // see the same value.
    final String marketId = String.valueOf(order.getMarketId());
    new ReviewDialog(ordersActivity, marketId, order.getNumber(), new LoadReviewQuestions(ordersActivity, order, marketId)).show();
    return Unit.INSTANCE;
  }
}
