/*
 * Handles the reason typed into the cancel dialog. A blank reason only shows a toast asking for
 * one. A non-empty reason is posted with the stored phone number to the order's cancel endpoint,
 * and ShowCancelResult, wrapped in CancelResponseHandler, reports the outcome.
 */
package app.orders.actions;

import android.widget.Toast;

import app.locator.CaltanorApplication;

import com.caltanor.core.orders.activities.OrderDetailActivity;
import com.caltanor.core.orders.model.Order;

import app.callbacks.JsonMapHelper;
import app.callbacks.StringBuilderUtils;

import kotlin.jvm.internal.Intrinsics;
import http.HttpRequestsKt;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.collections.MapsKt;

import com.github.kittinunf.fuel.core.Method;

import orderdetail.OrderDetailModel;

import services.ApiClient;
import services.CancelResponseHandler;
import services.ToastHolder;

public final class CancelOrderWithReason extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

  public CancelOrderWithReason(OrderDetailActivity orderDetailActivity) {
    super(1);
    activity = orderDetailActivity;
  }

  public final OrderDetailActivity activity;

  @Override
  public final Object invoke(Object typed) {
    // A null argument counts as an empty reason, so it takes the toast branch instead of throwing.
    String reason = (String) typed;
    if (reason == null) {
      reason = "";
    }
    if (reason.length() > 0) {
      OrderDetailActivity orderDetailActivity = activity;
      OrderDetailModel orderDetailModel = orderDetailActivity.model;
      // An unset model throws the uninitialized-property exception, and no request is sent.
      if (orderDetailModel == null) {
        Intrinsics.throwUninitializedPropertyAccessException("model");
        throw null;
      } else {
        ShowCancelResult showCancelResult = new ShowCancelResult(orderDetailActivity);

        Intrinsics.checkNotNullParameter(reason, "reason");
        Intrinsics.checkNotNullParameter(showCancelResult, "callBack");
        // The phone number is read from the local store under TELEFONE1 and stripped of formatting
        // before it goes into the body.
        String storedPhone = CaltanorApplication.getDatabase().getString("TELEFONE1");
        String phoneNumber = HttpRequestsKt.stripPhoneFormatting(storedPhone);
        Order order = orderDetailModel.order;
        // With no order loaded the id falls back to 0, which gives a URL ending in
        // /orders/0/cancel.
        int orderId = order == null ? 0 : order.getId();
        Intrinsics.checkNotNullParameter(reason, "reason");
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        Intrinsics.checkNotNullParameter(showCancelResult, "callBack");
        String url = StringBuilderUtils.joinParts(new StringBuilder(), ApiClient.baseUrl, "/orders/", orderId,
            "/cancel");
        // The body is a JSON object with the keys cancellation_reason and phone_number.
        String body = JsonMapHelper.mapToJsonString(
            MapsKt.mapOf(new Pair<>("cancellation_reason", reason), new Pair<>("phone_number", phoneNumber)),
            "JSONObject(parameters).toString()");
        // Sent as a POST through storedTokenRequest; CancelResponseHandler passes the outcome on
        // to ShowCancelResult.
        HttpRequestsKt.storedTokenRequest(url, Method.POST, body, null).response(
            new CancelResponseHandler(showCancelResult));
      }
    } else {
      OrderDetailActivity orderDetailActivity = activity;
      Intrinsics.checkNotNullParameter(orderDetailActivity, "context");
      // ToastHolder keeps one toast at a time, so the previous toast is cancelled and cleared
      // before the new one is stored and shown.
      Toast previous = ToastHolder.toast;
      if (previous != null) {
        previous.cancel();
      }
      ToastHolder.toast = null;
      Toast toast = Toast.makeText(orderDetailActivity, "Por favor, digite um motivo de cancelamento.", Toast.LENGTH_LONG);
      ToastHolder.toast = toast;
      if (toast != null) {
        toast.show();
      }
    }
    return Unit.INSTANCE;
  }
}
