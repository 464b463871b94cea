/*
 * Lists the customer's orders. onCreate registers OrdersLoadedListener on the orders LiveData,
 * then calls loadOrders. loadOrders shows a non-cancellable InfoDialog, takes the phone stored
 * under TELEFONE1 without its formatting and sends it as phone_number to GET /orders. The parsed
 * list, or an empty list on failure, is posted to orders.
 */
package com.caltanor.core.orders.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.caltanor.core.orders.model.Order;
import com.caltanor.core.orders.model.OrderListTypeToken;
import com.github.kittinunf.fuel.core.Method;

import java.util.ArrayList;
import java.util.List;

import app.delivery.InfoDialog;
import app.locator.CaltanorApplication;
import app.orders.actions.OrdersLoadedListener;
import caltanor.fgl.com.donadecasa.databinding.OrdersActivityBinding;
import dialogs.DialogHolder;
import http.HttpRequestsKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import services.ApiClient;

/**
 * The customer's orders (found by the stored phone), listed by OrdersLoadedListener.
 */
public final class OrdersActivity extends AppCompatActivity {
    public OrdersActivityBinding binding;
    public final MutableLiveData<List<Order>> orders = new MutableLiveData<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = OrdersActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        orders.observe(this, new OrdersLoadedListener(this, true));
        loadOrders();
    }

    /** Loads the orders behind a progress dialog, which OrdersLoadedListener dismisses; an error gives no orders. */
    public final void loadOrders() {
        // The static DialogHolder slot is overwritten, replacing whatever dialog was held there
        // before.
        DialogHolder.dialog = new InfoDialog(this, null, 3);
        DialogHolder.dialog.setCancelable(false);
        // When the activity is finishing, the dialog is not shown, but the request is still sent.
        if (!isFinishing()) DialogHolder.dialog.show();
        // This stored phone is the only filter that picks this customer's orders.
        String phone = HttpRequestsKt.stripPhoneFormatting(CaltanorApplication.getDatabase().getString("TELEFONE1"));
        HttpRequestsKt.storedTokenRequest(ApiClient.baseUrl + "/orders", Method.GET, null,
                CollectionsKt.listOf(new Pair<String, Object>("phone_number", phone))).response((request, response, result) -> {
            HttpRequestsKt.<List<Order>>parseResult(result, new OrderListTypeToken().getType(), (list, error) -> {
                orders.setValue(list == null ? new ArrayList<>() : list);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }
}
