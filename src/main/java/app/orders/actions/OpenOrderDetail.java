package app.orders.actions;

import android.content.Intent;

import com.caltanor.core.orders.activities.OrderDetailActivity;
import com.caltanor.core.orders.activities.OrdersActivity;
import com.caltanor.core.orders.model.Order;

import id.n_2;

public final class OpenOrderDetail extends td.j_2 implements sd.l_2 {

  public OpenOrderDetail(OrdersActivity ordersActivity) {
    super(1);
    activity = ordersActivity;
  }

  public final OrdersActivity activity;

  @Override
  public final Object f(Object obj) {
    Order order = (Order) obj;
    a0.d.g(order, "it");
    Intent intent = new Intent(activity, OrderDetailActivity.class);
    // The whole order travels as the "order_description" extra, and OrderDetailActivity must read
    // that key.
    intent.putExtra("order_description", order);
    activity.startActivity(intent);
    return n_2.a;
  }
}
