/*
 * The callback for the custom-review request started by LoadReviewQuestions. It first dismisses
 * the dialog in DialogHolder if that dialog is showing, then picks one of three outcomes. A review
 * with questions opens SurveyDialog; a null review or one without questions shows a thanks toast
 * and reloads the orders; an error shows a toast with the error text.
 */
package app.orders.actions;

import android.app.Dialog;
import android.widget.Toast;

import com.caltanor.core.model.UserProfile;
import com.caltanor.core.model.customreviews.CustomReview;
import com.caltanor.core.orders.activities.OrdersActivity;
import com.caltanor.core.orders.model.Order;

import app.delivery.SurveyDialog;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import dialogs.DialogHolder;

import services.ToastHolder;

/** Handles the custom review loaded for the order's market, or the error that occurred. */
public final class SubmitReviewResult extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {

  public final Order order;
  public final OrdersActivity activity;
  /**
   * marketId is passed to SurveyDialog as given, alongside the id of the order.
   */
  public final String marketId;

  public SubmitReviewResult(Order order, OrdersActivity ordersActivity, String marketId) {
    super(2);
    this.order = order;
    this.activity = ordersActivity;
    this.marketId = marketId;
  }

  /**
   * review is the loaded review and error an error text. A null error means the load worked.
   */
  @Override
  public final Object invoke(Object review, Object error) {
    CustomReview customReview = (CustomReview) review;
    String message = (String) error;
    Dialog dialog = DialogHolder.dialog;
    if (dialog != null && dialog.isShowing()) {
      Dialog current = DialogHolder.dialog;
      if (current != null) {
        current.dismiss();
      }
    }
    if (message == null) {
      // A null review or one with an empty question list counts as done: no survey is shown, only
      // the thanks toast and a reload.
      if (customReview != null && !customReview.getQuestions().isEmpty()) {
        UserProfile userProfile = UserProfile.Companion.load();
        Integer userId = userProfile.getId();
        // A profile without an id sends customer id 0 to the survey.
        int customerId = userId != null ? userId.intValue() : 0;
        int orderId = order.getId();
        // RefreshOrders is handed over so that SurveyDialog can trigger loadOrders.
        new SurveyDialog(this.activity, customReview, this.marketId, customerId,
            orderId, new RefreshOrders(this.activity)).show();
      } else {
        OrdersActivity ordersActivity = this.activity;
        Intrinsics.checkNotNullParameter(ordersActivity, "context");
        Toast previous = ToastHolder.toast;
        if (previous != null) {
          previous.cancel();
        }
        ToastHolder.toast = null;
        Toast toast = Toast.makeText(ordersActivity, "Obrigado pela sua opini\u00e3o!", Toast.LENGTH_LONG);
        ToastHolder.toast = toast;
        if (toast != null) {
          toast.show();
        }
        OrdersActivity reloading = this.activity;
        reloading.loadOrders();
      }
    } else {
      OrdersActivity ordersActivity = this.activity;
      // The error text is wrapped in the message, so "timeout" gives "Ocorreram erros ao avaliar
      // seu pedido (timeout)". No reload happens on this path.
      String text = "Ocorreram erros ao avaliar seu pedido (" + message + ")";
      Intrinsics.checkNotNullParameter(ordersActivity, "context");
      Toast previous = ToastHolder.toast;
      if (previous != null) {
        previous.cancel();
      }
      ToastHolder.toast = null;
      Toast toast = Toast.makeText(ordersActivity, text, Toast.LENGTH_LONG);
      ToastHolder.toast = toast;
      if (toast != null) {
        toast.show();
      }
    }
    return Unit.INSTANCE;
  }

}
