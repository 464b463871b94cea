/*
 * Reports the outcome of a cancel request: true picks the "sent" title and message, and false
 * picks the error ones. Both build the same AlertDialog through DialogHelper.showDialog and pass
 * the message to AppUtils.announce.
 */
package app.orders.actions;

import androidx.appcompat.app.AlertDialog;

import app.locator.AppUtils;

import com.caltanor.core.orders.activities.OrderDetailActivity;

import app.callbacks.DialogHelper;

import kotlin.Unit;

import caltanor.fgl.com.donadecasa.R;

public final class ShowCancelResult extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

  public ShowCancelResult(OrderDetailActivity orderDetailActivity) {
    super(1);
    activity = orderDetailActivity;
  }

  public final OrderDetailActivity activity;

  @Override
  public final Object invoke(Object result) {
    // The argument is unboxed straight from Boolean, so a null result throws.
    boolean sent = (Boolean) result;
    if (sent) {
      OrderDetailActivity orderDetailActivity = activity;
      // The strings are looked up before the finishing check, so only the UI steps are skipped.
      String title = orderDetailActivity.getString(R.string.cancelamentoEnviado);
      String message = activity.getString(R.string.textoCancelamentoEnviado);
      // A finishing activity gets neither the dialog nor the report.
      if (orderDetailActivity.isFinishing()) {
        return Unit.INSTANCE;
      } else {
        // Both branches use AppCompatAlertDialogStyle and differ only in their two strings.
        AlertDialog.Builder builder = new AlertDialog.Builder(orderDetailActivity, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(title);
        builder.setMessage(message);
        DialogHelper.showDialog(null, 3, builder, R.string.ok);
        // announce runs after showDialog. Any exception it throws is printed and swallowed, so the
        // callback still returns Unit.
        try {
          AppUtils.announce(orderDetailActivity, message);
        } catch (Exception exception) {
          exception.printStackTrace();
        }
      }
    } else {
      OrderDetailActivity orderDetailActivity = activity;
      String title = orderDetailActivity.getString(R.string.error);
      String message = activity.getString(R.string.cancelation_error_message);
      if (orderDetailActivity.isFinishing()) {
        return Unit.INSTANCE;
      } else {
        AlertDialog.Builder builder = new AlertDialog.Builder(orderDetailActivity, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(title);
        builder.setMessage(message);
        DialogHelper.showDialog(null, 3, builder, R.string.ok);
        try {
          AppUtils.announce(orderDetailActivity, message);
        } catch (Exception exception) {
          exception.printStackTrace();
        }
      }
    }
    return Unit.INSTANCE;
  }
}
