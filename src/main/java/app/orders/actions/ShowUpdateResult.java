/*
 * Reports the result of a delivery-time update. True calls refreshOrder on the detail screen and
 * then shows a success toast; false only shows a failure toast and does not refresh.
 */
package app.orders.actions;

import android.widget.Toast;

import com.caltanor.core.orders.activities.OrderDetailActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import services.ToastHolder;

public final class ShowUpdateResult extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

  public ShowUpdateResult(OrderDetailActivity orderDetailActivity) {
    super(1);
    activity = orderDetailActivity;
  }

  public final OrderDetailActivity activity;

  @Override
  public final Object invoke(Object result) {
    // The Boolean is unboxed directly, so a null result throws.
    if (((Boolean) result).booleanValue()) {
      OrderDetailActivity orderDetailActivity = activity;
      // refreshOrder is called before any toast work starts.
      orderDetailActivity.refreshOrder();
      OrderDetailActivity context = activity;
      Intrinsics.checkNotNullParameter(context, "context");
      // ToastHolder keeps one toast: the earlier one is cancelled and cleared before the new one
      // is stored and shown, so messages never stack.
      Toast previous = ToastHolder.toast;
      if (previous != null) {
        previous.cancel();
      }
      ToastHolder.toast = null;
      Toast toast = Toast.makeText(context, "Pedido alterado com sucesso", Toast.LENGTH_LONG);
      ToastHolder.toast = toast;
      if (toast != null) {
        toast.show();
      }
    } else {
      OrderDetailActivity orderDetailActivity = activity;
      Intrinsics.checkNotNullParameter(orderDetailActivity, "context");
      Toast previous = ToastHolder.toast;
      if (previous != null) {
        previous.cancel();
      }
      ToastHolder.toast = null;
      Toast toast = Toast.makeText(orderDetailActivity, "N\u00e3o foi possivel alterar o hor\u00e1rio do seu pedido.", Toast.LENGTH_LONG);
      ToastHolder.toast = toast;
      if (toast != null) {
        toast.show();
      }
    }
    return Unit.INSTANCE;
  }
}
