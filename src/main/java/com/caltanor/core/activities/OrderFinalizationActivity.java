/*
 * Order review screen. It links to the delivery schedule and payment type screens, loads the
 * market's coupons and friend campaign, and recomputes the order total on every resume. The finish
 * button posts the CurrentOrder JSON to the market's orders endpoint. The new order id and number
 * are stored on the CurrentOrder singleton, and OrderResultRunnable handles the result on the UI
 * thread. The orderInProgress flag blocks a second submit while one is being sent.
 */
package com.caltanor.core.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.caltanor.core.model.Coupon;
import com.caltanor.core.model.FriendCampaignInfo;
import com.caltanor.core.model.Market;
import com.caltanor.core.model.PaymentType;
import com.caltanor.core.singletons.CurrentOrder;
import com.github.kittinunf.fuel.core.FuelError;
import com.github.kittinunf.fuel.core.Method;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.result.Result;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.brand.BrandRepository;
import app.callbacks.FriendCampaignLambda;
import app.callbacks.OrderItemsUpdater;
import app.callbacks.OrderResultRunnable;
import app.cart.CartManager;
import app.delivery.InfoDialog;
import caltanor.fgl.com.donadecasa.R;
import dialogs.DialogHolder;
import formatting.CurrencyFormat;
import http.HttpRequestsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import services.ApiClient;

/**
 * Order review: delivery window and payment type (their own screens), the total with the friend
 * campaign and coupons, and the order submit, answered by OrderResultRunnable.
 */
public class OrderFinalizationActivity extends AppCompatActivity {
    public final List<Coupon> coupons = new ArrayList<>();
    public FriendCampaignInfo friendCampaignInfo;
    /**
     * Set just before the order POST is sent; while it is true, submitOrder returns without doing
     * anything.
     */
    public boolean orderInProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_finalization_activity);
        // The schedule and payment screens write into CurrentOrder, and onResume picks up their
        // changes.
        findViewById(R.id.scheduleText).setOnClickListener(v -> startActivity(new Intent(this, ScheduleActivity.class)));
        findViewById(R.id.paymentTypeText).setOnClickListener(v -> startActivity(new Intent(this, PaymentTypesActivity.class)));
        findViewById(R.id.finishButton).setOnClickListener(v -> submitOrder());

        get("/markets/" + marketId() + "/coupons", new TypeToken<List<Coupon>>() { }.getType(), new OrderItemsUpdater(this));
        get("/markets/" + marketId() + "/friend_campaign", FriendCampaignInfo.class, new FriendCampaignLambda(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The total is rebuilt on each return because the payment type, schedule or discounts may
        // have changed on another screen.
        refreshTotals();
    }

    public void refreshTotals() {
        CurrentOrder order = CurrentOrder.Companion.getInstance();
        PaymentType paymentType = order.getPaymentType();
        if (paymentType != null) {
            ((TextView) findViewById(R.id.paymentTypeText)).setText(paymentType.getCompany());
        }
        // The order total the payment screens and the order carry: cart + delivery + service + bags - discounts
        double total = CartManager.Companion.getInstance().getTotal() + order.getServicePlusDeliveryTaxes()
                + (order.getCustomBag() == null ? 0 : order.getCustomBag().getCustomBagsValue()) - order.getTotalDiscounts() - order.getFriendCampaignDiscount();
        // Rounded to cents. For example, 45.678 × 100 = 4567.8, which rounds to 4568 and gives
        // 45.68.
        order.setTotalPrice(Math.round(total * 100) / 100.0);
        ((TextView) findViewById(R.id.totalText)).setText(CurrencyFormat.format(order.getTotalPrice()));
    }

    private static String marketId() {
        Market market = BrandRepository.getMarket();
        // With no chosen market the paths get an empty id, such as "/markets//coupons".
        return market == null || market.getId() == null ? "" : market.getId();
    }

    /**
     * GET with the stored token; parseResult turns the Fuel result into the given type, or into an
     * error, and passes it to the callback.
     */
    private static void get(String path, Type type, Function2 callback) {
        Function3<Object, Object, Object, Unit> handler = (request, response, result) -> {
            HttpRequestsKt.parseResult((Result) result, type, callback);
            return Unit.INSTANCE;
        };
        HttpRequestsKt.storedTokenRequest(ApiClient.baseUrl + path, Method.GET, null, null).response((Function3) handler);
    }

    private void submitOrder() {
        PaymentType paymentType = CurrentOrder.Companion.getInstance().getPaymentType();
        // A submit already in flight is ignored before anything else is checked.
        if (orderInProgress) {
            return;
        }
        // Without a payment type nothing is posted; the picker opens instead, and the flag stays
        // false so the user can submit again later.
        if (paymentType == null) {
            startActivity(new Intent(this, PaymentTypesActivity.class));
            return;
        }
        orderInProgress = true;
        DialogHolder.dialog = new InfoDialog(this, null, 3);
        DialogHolder.dialog.setCancelable(false);
        DialogHolder.dialog.show();
        Function3<Object, Object, Object, Unit> handler = (request, response, result) -> {
            FuelError error = ((Result<?, FuelError>) result).component2();
            String message = null;
            Integer code = null;
            if (error == null) {
                try {
                    JSONObject json = new JSONObject(HttpRequestsKt.responseText((Result) result));
                    // optInt and optString fall back to 0 and "" when the fields are missing. Only
                    // invalid JSON reaches the catch.
                    CurrentOrder.Companion.getInstance().setId(json.optInt("id"));
                    CurrentOrder.Companion.getInstance().setOrderNumber(json.optString("number"));
                } catch (Exception e) {
                    // A success body that cannot be parsed is reported like an error, but with no
                    // HTTP code.
                    message = e.toString();
                }
            } else {
                message = HttpRequestsKt.errorText(error);
                // The status code is taken only for a Fuel error; on success code stays null.
                code = ((Response) response).getStatusCode();
            }
            // The runnable gets the error message (null on success), the payment type chosen at
            // tap time and the cart's products.
            runOnUiThread(new OrderResultRunnable(message, paymentType, this, code, CartManager.Companion.getInstance().getProducts()));
            return Unit.INSTANCE;
        };
        HttpRequestsKt.storedTokenRequest(ApiClient.baseUrl + "/markets/" + marketId() + "/orders", Method.POST, CurrentOrder.Companion.getInstance().toJson().toString(), null)
                .response((Function3) handler);
    }
}
