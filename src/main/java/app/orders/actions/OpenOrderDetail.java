/*
 * A row callback that opens OrderDetailActivity for the chosen order.
 */
package app.orders.actions;

import android.content.Intent;

import com.caltanor.core.orders.activities.OrderDetailActivity;
import com.caltanor.core.orders.activities.OrdersActivity;
import com.caltanor.core.orders.model.Order;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class OpenOrderDetail extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

  public OpenOrderDetail(OrdersActivity ordersActivity) {
    super(1);
    activity = ordersActivity;
  }

  public final OrdersActivity activity;

  @Override
  public final Object invoke(Object chosen) {
    Order order = (Order) chosen;
    // A null argument fails this check before any intent is built.
    Intrinsics.checkNotNullParameter(order, "it");
    Intent intent = new Intent(activity, OrderDetailActivity.class);
    // The whole Order goes in as a single extra under order_description. This putExtra overload
    // only compiles because Order is Parcelable or Serializable.
    intent.putExtra("order_description", order);
    activity.startActivity(intent);
    return Unit.INSTANCE;
  }
}
