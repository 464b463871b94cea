package app.orders.actions;

import com.caltanor.core.model.OperatingTime;
import com.caltanor.core.orders.activities.OrderDetailActivity;
import com.caltanor.core.orders.model.Order;

import app.delivery.InfoDialog;

import app.callbacks.JsonMapHelper;
import app.callbacks.StringBuilderUtils;

import http.HttpExecutor;
import http.HttpRequestsKt;

import id.g_2;
import id.n_2;

import jd.o_2;

import json.JsonUtils;

import network.HttpMethod;

import orderdetail.OrderDetailModel;
import orderdetail.UpdateTimeCallback;

import progress.DialogHolder;

import services.AnalyticsTracker;
import services.ResponseHandler;

/**
 * Receives the OperatingTime picked in DeliveryTimeDialog and posts it as the order's new delivery
 * window.
 */
public final class UpdateDeliveryTime extends td.j_2 implements sd.l_2 {

  public UpdateDeliveryTime(OrderDetailActivity orderDetailActivity) {
    super(1);
    activity = orderDetailActivity;
  }

  public final OrderDetailActivity activity;

  @Override
  public final Object f(Object obj) {
    OperatingTime operatingTime = (OperatingTime) obj;
    a0.d.g(operatingTime, "it");
    OrderDetailActivity orderDetailActivity = activity;
    a0.d.g(orderDetailActivity, "context");
    // DialogHolder.dialog is replaced even while the activity is finishing. The dialog is shown
    // only otherwise, and the user cannot cancel it.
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
      a0.d.o("model");
      throw null;
    } else {
      ShowUpdateResult showUpdateResult = new ShowUpdateResult(orderDetailActivity);
      a0.d.g(operatingTime, "operatingTime");
      a0.d.g(showUpdateResult, "callBack");
      AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
      Order order = orderDetailModel.order;
      // A missing order posts to id 0, giving baseUrl + "/orders/0/update_delivery_schedule_time".
      // Order 42 gives ".../orders/42/update_delivery_schedule_time".
      int orderId = order == null ? 0 : order.getId();
      UpdateTimeCallback updateTimeCallback = new UpdateTimeCallback(orderDetailModel, operatingTime, showUpdateResult);
      a0.d.g(operatingTime, "newOperatingTime");
      a0.d.g(updateTimeCallback, "callBack");
      String url = StringBuilderUtils.build(new StringBuilder(), AnalyticsTracker.baseUrl, "/orders/", orderId,
          "/update_delivery_schedule_time");
      // Both times pass through JsonUtils.formatTime before they go into the body.
      g_2[] parameters = new g_2[2];
      String startTime = JsonUtils.formatTime(operatingTime.getStartTime());
      parameters[0] = new g_2<>("new_deliver_start_time", startTime);
      String endTime = JsonUtils.formatTime(operatingTime.getEndTime());
      parameters[1] = new g_2<>("new_deliver_end_time", endTime);
      String body = JsonMapHelper.toJsonString(o_2.m(parameters), "JSONObject(parameters).toString()");
      // The outcome reaches ShowUpdateResult through UpdateTimeCallback.
      HttpExecutor.execute(HttpRequestsKt.createRequest(url, HttpMethod.POST, body, null, 4),
          new ResponseHandler(updateTimeCallback));
      return n_2.a;
    }
  }
}
