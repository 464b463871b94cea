package app.orders.actions;

import android.widget.Toast;

import application.MainApplication;

import com.caltanor.core.orders.activities.OrderDetailActivity;
import com.caltanor.core.orders.model.Order;

import app.callbacks.JsonMapHelper;
import app.callbacks.StringBuilderUtils;

import http.HttpExecutor;
import http.HttpRequestsKt;

import id.g_2;
import id.n_2;

import jd.o_2;

import network.HttpMethod;

import orderdetail.OrderDetailModel;

import services.AnalyticsTracker;
import services.CancelResponseHandler;
import services.ToastHolder;

public final class CancelOrderWithReason extends td.j_2 implements sd.l_2 {

  public CancelOrderWithReason(OrderDetailActivity orderDetailActivity) {
    super(1);
    activity = orderDetailActivity;
  }

  public final OrderDetailActivity activity;

  /**
   * Takes the reason typed in the cancel dialog. A null reason counts as empty.
   */
  @Override
  public final Object f(Object obj) {
    String str = (String) obj;
    if (str == null) {
      str = "";
    }
    // An empty reason sends no request and only shows a long toast asking for one.
    if (str.length() > 0) {
      OrderDetailActivity orderDetailActivity = activity;
      OrderDetailModel orderDetailModel = orderDetailActivity.model;
      if (orderDetailModel == null) {
        a0.d.o("model");
        throw null;
      } else {
        ShowCancelResult showCancelResult = new ShowCancelResult(orderDetailActivity);

        a0.d.g(str, "reason");
        a0.d.g(showCancelResult, "callBack");
        MainApplication mainApplication = MainApplication.INSTANCE;
        // The phone number sent is the stored TELEFONE1 value with its formatting stripped.
        String storedPhone = MainApplication.getDatabase().get("TELEFONE1");
        String phoneNumber = HttpRequestsKt.stripPhoneFormatting(storedPhone);
        AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
        Order order = orderDetailModel.order;
        // A missing order posts to /orders/0/cancel.
        int orderId = order == null ? 0 : order.getId();
        a0.d.g(str, "reason");
        a0.d.g(phoneNumber, "phoneNumber");
        a0.d.g(showCancelResult, "callBack");
        String url = StringBuilderUtils.build(new StringBuilder(), AnalyticsTracker.baseUrl, "/orders/", orderId,
            "/cancel");
        String body = JsonMapHelper.toJsonString(
            o_2.m(new g_2<>("cancellation_reason", str), new g_2<>("phone_number", phoneNumber)),
            "JSONObject(parameters).toString()");
        // The result reaches ShowCancelResult through CancelResponseHandler.
        HttpExecutor.execute(HttpRequestsKt.createRequest(url, HttpMethod.POST, body, null, 4),
            new CancelResponseHandler(showCancelResult));
      }
    } else {
      OrderDetailActivity orderDetailActivity = activity;
      a0.d.g(orderDetailActivity, "context");
      // The held toast is cancelled and cleared first, so only one toast is on screen at a time.
      Toast toast = ToastHolder.toast;
      if (toast != null) {
        toast.cancel();
      }
      ToastHolder.toast = null;
      Toast makeText = Toast.makeText(orderDetailActivity, "Por favor, digite um motivo de cancelamento.", 1);
      ToastHolder.toast = makeText;
      if (makeText != null) {
        makeText.show();
      }
    }
    return n_2.a;
  }
}
