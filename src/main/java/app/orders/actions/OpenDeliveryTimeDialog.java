package app.orders.actions;

import com.caltanor.core.orders.activities.OrderDetailActivity;
import com.caltanor.core.orders.model.Order;

import dialogs.DeliveryTimeDialog;

import id.n_2;

import orderdetail.OrderDetailModel;

// Opens the dialog for choosing a new delivery time for the order
public final class OpenDeliveryTimeDialog extends td.j_2 implements sd.a {

  public final OrderDetailActivity activity;

  public OpenDeliveryTimeDialog(OrderDetailActivity orderDetailActivity) {
    super(0);
    activity = orderDetailActivity;
  }

  /**
   * The time the user picks goes to UpdateDeliveryTime.
   */
  @Override
  public final Object invoke() {
    OrderDetailActivity orderDetailActivity = activity;
    OrderDetailModel orderDetailModel = orderDetailActivity.model;
    // Without a model this throws NullPointerException, so it must run only after the model is
    // set.
    if (orderDetailModel == null) {
      a0.d.o("model");
      throw null;
    } else {
      Order order = orderDetailModel.order;
      a0.d.e(order);
      UpdateDeliveryTime updateDeliveryTime = new UpdateDeliveryTime(orderDetailActivity);
      new DeliveryTimeDialog(orderDetailActivity, order, updateDeliveryTime).show();
      return n_2.a;
    }
  }
}
