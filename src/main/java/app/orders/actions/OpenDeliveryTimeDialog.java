/*
 * Opens DeliveryTimeDialog for the order held in the activity's model. UpdateDeliveryTime is the
 * callback that sends the chosen time.
 */
package app.orders.actions;

import com.caltanor.core.orders.activities.OrderDetailActivity;
import com.caltanor.core.orders.model.Order;

import dialogs.DeliveryTimeDialog;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import orderdetail.OrderDetailModel;

// Opens the dialog for choosing a new delivery time for the order
public final class OpenDeliveryTimeDialog extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

  public final OrderDetailActivity activity;

  public OpenDeliveryTimeDialog(OrderDetailActivity orderDetailActivity) {
    super(0);
    activity = orderDetailActivity;
  }

  @Override
  public final Object invoke() {
    OrderDetailActivity orderDetailActivity = activity;
    OrderDetailModel orderDetailModel = orderDetailActivity.model;
    // An unset model throws the uninitialized-property exception instead of opening the dialog.
    if (orderDetailModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("model");
      throw null;
    } else {
      Order order = orderDetailModel.order;
      // This throws when the model has no order, unlike UpdateDeliveryTime, which falls back to id
      // 0.
      Intrinsics.checkNotNull(order);
      UpdateDeliveryTime updateDeliveryTime = new UpdateDeliveryTime(orderDetailActivity);
      new DeliveryTimeDialog(orderDetailActivity, order, updateDeliveryTime).show();
      return Unit.INSTANCE;
    }
  }
}
