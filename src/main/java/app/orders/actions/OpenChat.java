/*
 * A row callback from the orders list that opens ChatActivity for the chosen order, passing its
 * id, market id and number as extras.
 */
package app.orders.actions;

import android.content.Intent;

import com.caltanor.core.chat.activities.ChatActivity;
import com.caltanor.core.orders.activities.OrdersActivity;
import com.caltanor.core.orders.model.Order;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class OpenChat extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

  public OpenChat(OrdersActivity ordersActivity) {
    super(1);
    activity = ordersActivity;
  }

  public final OrdersActivity activity;

  @Override
  public final Object invoke(Object chosen) {
    Order order = (Order) chosen;
    Intrinsics.checkNotNullParameter(order, "it");
    Intent intent = new Intent(activity, ChatActivity.class);
    intent.putExtra("order_id", order.getId());
    // order_id is put as an int and market_id as a String, so each must be read back with the
    // matching Intent getter.
    intent.putExtra("market_id", String.valueOf(order.getMarketId()));
    intent.putExtra("order_number", order.getNumber());
    activity.startActivity(intent);
    return Unit.INSTANCE;
  }
}
