/*
 * Sends a newly picked delivery window for the order on the detail screen. It shows a
 * non-cancelable progress dialog and builds a POST to the order's update_delivery_schedule_time
 * endpoint with the start and end times. The response goes to a ResponseHandler wrapped around
 * UpdateTimeCallback, which carries the model, the chosen time and ShowUpdateResult.
 * DeliveryTimeDialog, opened by OpenDeliveryTimeDialog, supplies the OperatingTime.
 */
package app.orders.actions;

import com.caltanor.core.model.OperatingTime;
import com.caltanor.core.orders.activities.OrderDetailActivity;
import com.caltanor.core.orders.model.Order;

import app.delivery.InfoDialog;

import app.callbacks.JsonMapHelper;
import app.callbacks.StringBuilderUtils;

import kotlin.jvm.internal.Intrinsics;
import http.HttpRequestsKt;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.collections.MapsKt;

import json.JsonUtils;

import com.github.kittinunf.fuel.core.Method;

import orderdetail.OrderDetailModel;
import orderdetail.UpdateTimeCallback;

import dialogs.DialogHolder;

import services.ApiClient;
import services.ResponseHandler;

public final class UpdateDeliveryTime extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

  public UpdateDeliveryTime(OrderDetailActivity orderDetailActivity) {
    super(1);
    activity = orderDetailActivity;
  }

  public final OrderDetailActivity activity;

  @Override
  public final Object invoke(Object picked) {
    OperatingTime operatingTime = (OperatingTime) picked;
    // A null pick fails this check before any dialog appears.
    Intrinsics.checkNotNullParameter(operatingTime, "it");
    OrderDetailActivity orderDetailActivity = activity;
    Intrinsics.checkNotNullParameter(orderDetailActivity, "context");
    // The progress dialog replaces whatever DialogHolder held, and it is shown only if the
    // activity is not finishing.
    DialogHolder.dialog = new InfoDialog(orderDetailActivity, null, 3);
    DialogHolder.dialog.setCancelable(false);
    if (!orderDetailActivity.isFinishing()) {
      InfoDialog infoDialog = DialogHolder.dialog;
      if (infoDialog != null) {
        infoDialog.show();
      }
    }
    OrderDetailModel orderDetailModel = orderDetailActivity.model;
    if (orderDetailModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("model");
      throw null;
    } else {
      ShowUpdateResult showUpdateResult = new ShowUpdateResult(orderDetailActivity);
      Intrinsics.checkNotNullParameter(operatingTime, "operatingTime");
      Intrinsics.checkNotNullParameter(showUpdateResult, "callBack");
      Order order = orderDetailModel.order;
      // When the model has no order the id is 0, so the URL ends in
      // /orders/0/update_delivery_schedule_time.
      int orderId = order == null ? 0 : order.getId();
      UpdateTimeCallback updateTimeCallback = new UpdateTimeCallback(orderDetailModel, operatingTime, showUpdateResult);
      Intrinsics.checkNotNullParameter(operatingTime, "newOperatingTime");
      Intrinsics.checkNotNullParameter(updateTimeCallback, "callBack");
      String url = StringBuilderUtils.joinParts(new StringBuilder(), ApiClient.baseUrl, "/orders/", orderId,
          "/update_delivery_schedule_time");
      Pair[] parameters = new Pair[2];
      // Both times go through JsonUtils.formatTime and are sent in one JSON object as
      // new_deliver_start_time and new_deliver_end_time.
      String startTime = JsonUtils.formatTime(operatingTime.getStartTime());
      parameters[0] = new Pair<>("new_deliver_start_time", startTime);
      String endTime = JsonUtils.formatTime(operatingTime.getEndTime());
      parameters[1] = new Pair<>("new_deliver_end_time", endTime);
      String body = JsonMapHelper.mapToJsonString(MapsKt.mapOf(parameters), "JSONObject(parameters).toString()");
      // Sent as a POST through storedTokenRequest; ResponseHandler passes the reply on to
      // UpdateTimeCallback.
      HttpRequestsKt.storedTokenRequest(url, Method.POST, body, null).response(
          new ResponseHandler(updateTimeCallback));
      return Unit.INSTANCE;
    }
  }
}
