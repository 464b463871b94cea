/*
 * Runs when the review dialog asks for its questions. It shows a progress dialog, then requests
 * the custom review for the order's market and lets SubmitReviewResult handle the reply.
 */
package app.orders.actions;

import android.app.Activity;

import com.caltanor.core.orders.activities.OrdersActivity;
import com.caltanor.core.orders.model.Order;

import app.delivery.InfoDialog;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import dialogs.DialogHolder;

import services.ApiClient;

public final class LoadReviewQuestions extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
  public final OrdersActivity activity;
  public final Order order;
  public final String marketId;

  public LoadReviewQuestions(OrdersActivity ordersActivity, Order order, String marketId) {
    super(0);
    this.activity = ordersActivity;
    this.order = order;
    this.marketId = marketId;
  }

  @Override
  public final Object invoke() {
    Activity context = activity;
    Intrinsics.checkNotNullParameter(context, "context");
    // The dialog is kept in DialogHolder so that SubmitReviewResult can dismiss it when the reply
    // arrives. It is not cancelable, so the user cannot close it while the questions load.
    DialogHolder.dialog = new InfoDialog(context, null, 3);
    DialogHolder.dialog.setCancelable(false);
    // A finishing activity skips show(), but DialogHolder still keeps the dialog.
    if (!context.isFinishing()) {
      InfoDialog dialog = DialogHolder.dialog;
      if (dialog != null) {
        dialog.show();
      }
    }
    ApiClient.INSTANCE.getCustomReview(String.valueOf(order.getMarketId()), new SubmitReviewResult(order, activity, marketId));
    return Unit.INSTANCE;
  }
}
