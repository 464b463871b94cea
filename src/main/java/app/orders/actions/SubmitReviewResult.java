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
  public final String marketId;

  public SubmitReviewResult(Order order, OrdersActivity ordersActivity, String str) {
    super(2);
    this.order = order;
    this.activity = ordersActivity;
    this.marketId = str;
  }

  /**
   * obj is the loaded review and obj2 is an error text. A null error means the load worked.
   */
  @Override
  public final Object invoke(Object obj, Object obj2) {
    CustomReview customReview = (CustomReview) obj;
    String str = (String) obj2;
    // Closes the progress dialog that LoadReviewQuestions stored in DialogHolder.
    Dialog dialog = DialogHolder.dialog;
    if (dialog != null && dialog.isShowing()) {
      Dialog dialog2 = DialogHolder.dialog;
      if (dialog2 != null) {
        dialog2.dismiss();
      }
    }
    if (str == null) {
      // Questions get their own dialog, which reloads the orders through RefreshOrders. A missing
      // user id is sent as 0.
      if (customReview != null && !customReview.getQuestions().isEmpty()) {
        UserProfile userProfile = UserProfile.Companion.load();
        Integer userId = userProfile.getId();
        int i = userId != null ? userId.intValue() : 0;
        int orderId = order.getId();
        new SurveyDialog(this.activity, customReview, this.marketId, i,
            orderId, new RefreshOrders(this.activity)).show();
      } else {
        // With no review or no questions, the user is thanked and the orders reload right away.
        OrdersActivity ordersActivity = this.activity;
        Intrinsics.checkNotNullParameter(ordersActivity, "context");
        Toast toast = ToastHolder.toast;
        if (toast != null) {
          toast.cancel();
        }
        ToastHolder.toast = null;
        Toast makeText = Toast.makeText(ordersActivity, "Obrigado pela sua opini\u00e3o!", 1);
        ToastHolder.toast = makeText;
        if (makeText != null) {
          makeText.show();
        }
        OrdersActivity ordersActivity2 = this.activity;
        ordersActivity2.loadOrders();
      }
    } else {
      OrdersActivity ordersActivity3 = this.activity;
      // The error appears in brackets, so "timeout" gives "...pedido (timeout)". The orders are
      // not reloaded.
      String concat = "Ocorreram erros ao avaliar seu pedido (" + str + ")";
      Intrinsics.checkNotNullParameter(ordersActivity3, "context");
      Toast toast2 = ToastHolder.toast;
      if (toast2 != null) {
        toast2.cancel();
      }
      ToastHolder.toast = null;
      Toast makeText2 = Toast.makeText(ordersActivity3, concat, 1);
      ToastHolder.toast = makeText2;
      if (makeText2 != null) {
        makeText2.show();
      }
    }
    return Unit.INSTANCE;
  }

}
