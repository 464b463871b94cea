/*
 * A Function0 that, when invoked, calls loadOrders on the OrdersActivity it was built with and
 * returns Unit. It shows no dialog or message of its own.
 */
package app.orders.actions;

import com.caltanor.core.orders.activities.OrdersActivity;

import kotlin.Unit;

/**
 * Reloads the orders list. SubmitReviewResult hands it to SurveyDialog.
 */
public final class RefreshOrders extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

  public RefreshOrders(OrdersActivity ordersActivity) {
    super(0);
    this.activity = ordersActivity;
  }

  public final OrdersActivity activity;

  @Override
  public final Object invoke() {
    OrdersActivity ordersActivity = this.activity;
    ordersActivity.loadOrders();
    return Unit.INSTANCE;
  }
}
