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
  public final Object invoke(Object obj) {
    // A null result throws NullPointerException when it is unboxed.
    if (((Boolean) obj).booleanValue()) {
      OrderDetailActivity orderDetailActivity = activity;
      // On success the order is reloaded, then any held toast is replaced by a long confirmation.
      orderDetailActivity.refreshOrder();
      OrderDetailActivity orderDetailActivity2 = activity;
      Intrinsics.checkNotNullParameter(orderDetailActivity2, "context");
      Toast toast = ToastHolder.toast;
      if (toast != null) {
        toast.cancel();
      }
      ToastHolder.toast = null;
      Toast makeText = Toast.makeText(orderDetailActivity2, "Pedido alterado com sucesso", 1);
      ToastHolder.toast = makeText;
      if (makeText != null) {
        makeText.show();
      }
    } else {
      // On failure the order is left as it was, and a long error toast replaces any held toast.
      OrderDetailActivity orderDetailActivity = activity;
      Intrinsics.checkNotNullParameter(orderDetailActivity, "context");
      Toast toast2 = ToastHolder.toast;
      if (toast2 != null) {
        toast2.cancel();
      }
      ToastHolder.toast = null;
      Toast makeText2 = Toast.makeText(orderDetailActivity, "N\u00e3o foi possivel alterar o hor\u00e1rio do seu pedido.", 1);
      ToastHolder.toast = makeText2;
      if (makeText2 != null) {
        makeText2.show();
      }
    }
    return Unit.INSTANCE;
  }
}
