package app.orders.actions;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.b;

import apputils.AppUtils;

import com.caltanor.core.orders.activities.OrderDetailActivity;

import helpers.AlertDialogHelper;

import id.n_2;

import caltanor.fgl.com.donadecasa.R;

/**
 * Reports the cancel request outcome: true shows the confirmation texts, and false shows the error
 * texts.
 */
public final class ShowCancelResult extends td.j_2 implements sd.l_2 {

  public ShowCancelResult(OrderDetailActivity orderDetailActivity) {
    super(1);
    activity = orderDetailActivity;
  }

  public final OrderDetailActivity activity;

  @Override
  public final Object f(Object obj) {
    // A null result throws NullPointerException when it is unboxed.
    boolean booleanValue = (Boolean) obj;
    if (booleanValue) {
      OrderDetailActivity orderDetailActivity = activity;
      String string = orderDetailActivity.getString(R.string.cancelamentoEnviado);
      String string2 = activity.getString(R.string.textoCancelamentoEnviado);
      // This is the same as isFinishing(). A finishing activity gets neither the dialog nor the
      // report.
      if ((!orderDetailActivity.isFinishing() ? 0 : 1) != 0) {
        return n_2.a;
      } else {
        b.a builder = new b.a(orderDetailActivity, R.style.AppCompatAlertDialogStyle);
        AlertController.b params = builder.a_4;
        params.d = string;
        params.f = string2;
        AlertDialogHelper.showDialog(null, 3, builder, R.string.ok);
        // A failing report is only printed, so the dialog that is already shown stays up.
        try {
          AppUtils.reportMessage(orderDetailActivity, string2);
        } catch (Exception exception) {
          exception.printStackTrace();
        }
      }
    } else {
      OrderDetailActivity orderDetailActivity = activity;
      String string = orderDetailActivity.getString(R.string.error);
      String string2 = activity.getString(R.string.cancelation_error_message);
      if ((!orderDetailActivity.isFinishing() ? 0 : 1) != 0) {
        return n_2.a;
      } else {
        b.a builder = new b.a(orderDetailActivity, R.style.AppCompatAlertDialogStyle);
        AlertController.b params = builder.a_4;
        params.d = string;
        params.f = string2;
        AlertDialogHelper.showDialog(null, 3, builder, R.string.ok);
        try {
          AppUtils.reportMessage(orderDetailActivity, string2);
        } catch (Exception exception) {
          exception.printStackTrace();
        }
      }
    }
    return n_2.a;
  }
}
