package app.orders.actions;

import android.content.Intent;

import com.caltanor.core.chat.activities.ChatActivity;
import com.caltanor.core.orders.activities.OrdersActivity;
import com.caltanor.core.orders.model.Order;

import id.n_2;

public final class OpenChat extends td.j_2 implements sd.l_2 {

  public OpenChat(OrdersActivity ordersActivity) {
    super(1);
    activity = ordersActivity;
  }

  public final OrdersActivity activity;

  @Override
  public final Object f(Object obj) {
    Order order = (Order) obj;
    a0.d.g(order, "it");
    Intent intent = new Intent(activity, ChatActivity.class);
    // ChatActivity must read these keys with these types: an int order id, the market id as a
    // String, and the order number.
    intent.putExtra("order_id", order.getId());
    intent.putExtra("market_id", String.valueOf(order.getMarketId()));
    intent.putExtra("order_number", order.getNumber());
    activity.startActivity(intent);
    return n_2.a;
  }
}
