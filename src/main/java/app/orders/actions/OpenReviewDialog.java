package app.orders.actions;

import com.caltanor.core.orders.activities.OrdersActivity;
import com.caltanor.core.orders.model.Order;

import dialogs.ReviewDialog;

import id.n_2;

public final class OpenReviewDialog extends td.j_2 implements sd.l_2 {

  public OpenReviewDialog(OrdersActivity ordersActivity) {
    super(1);
    activity = ordersActivity;
  }

  public final OrdersActivity activity;

  @Override
  public final Object f(Object obj) {
    Order order = (Order) obj;
    a0.d.g(order, "it");
    OrdersActivity ordersActivity = activity;
    // The market id is turned into a string once, so the dialog and LoadReviewQuestions use the
    // same value.
    final String valueOf = String.valueOf(order.getMarketId());
    new ReviewDialog(ordersActivity, valueOf, order.getNumber(), new LoadReviewQuestions(ordersActivity, order, valueOf)).show();
    return n_2.a;
  }
}
