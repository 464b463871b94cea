/*
 * Opens a text input dialog whose title and hint come from string resources. CancelOrderWithReason
 * is its callback; it receives the reason string, then validates it and sends the cancellation.
 */
package app.orders.actions;

import com.caltanor.core.orders.activities.OrderDetailActivity;

import kotlin.Unit;

import caltanor.fgl.com.donadecasa.R;

import app.brand.DialogHelper;

public final class OpenCancelReasonDialog extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
  public OpenCancelReasonDialog(OrderDetailActivity orderDetailActivity) {
    super(0);
    activity = orderDetailActivity;
  }

  public final OrderDetailActivity activity;

  @Override
  public final Object invoke() {
    OrderDetailActivity orderDetailActivity = activity;
    DialogHelper dialogHelper = DialogHelper.INSTANCE;
    String title = orderDetailActivity.getString(R.string.cancellation_reason);
    String hint = orderDetailActivity.getString(R.string.cancellation_reason_hint);
    // A new callback is built each time the dialog opens and is bound to this activity, so its
    // toasts and result dialogs appear here.
    CancelOrderWithReason cancelOrderWithReason = new CancelOrderWithReason(orderDetailActivity);
    dialogHelper.showInputDialog(orderDetailActivity, title, hint, null, cancelOrderWithReason);
    return Unit.INSTANCE;
  }
}
