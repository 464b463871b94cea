package app.orders.actions;

import com.caltanor.core.orders.activities.OrdersActivity;

import id.n_2;

/**
 * Reloads the orders list. SubmitReviewResult hands it to ReviewQuestionsDialog.
 */
public final class RefreshOrders extends td.j_2 implements sd.a {

  public RefreshOrders(OrdersActivity ordersActivity) {
    super(0);
    this.activity = ordersActivity;
  }

  public final OrdersActivity activity;

  @Override
  public final Object invoke() {
    OrdersActivity ordersActivity = this.activity;
    ordersActivity.loadOrders();
    return n_2.a;
  }
}
