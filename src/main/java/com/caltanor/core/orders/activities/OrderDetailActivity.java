/*
 * Shows a placed order and its items. The order lives in OrderDetailModel and is taken from the
 * intent only when the model has none. refreshOrder then fetches the order and its items in two
 * separate GET requests. The item list is posted to the items LiveData, which TaskDispatcher
 * observes, while a fetched order only replaces model.order.
 */
package com.caltanor.core.orders.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.caltanor.core.enums.DeliveryType;
import com.caltanor.core.orders.model.Order;
import com.caltanor.core.orders.model.OrderItem;
import com.caltanor.core.orders.model.OrderItemListTypeToken;
import com.caltanor.core.orders.model.OrderTypeToken;
import com.github.kittinunf.fuel.core.Method;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.MenuItemClickListener;
import app.delivery.ArrivalDialog;
import app.dispatch.TaskDispatcher;
import caltanor.fgl.com.donadecasa.R;
import caltanor.fgl.com.donadecasa.databinding.OrderDetailActivityBinding;
import http.HttpRequestsKt;
import kotlin.Unit;
import orderdetail.OrderDetailModel;
import services.ApiClient;

/**
 * One order ("order_description" extra) and its items; the menu offers changing the delivery time
 * or cancelling (MenuItemClickListener), and for a drive-thru order "I have arrived" (ArrivalDialog).
 */
public final class OrderDetailActivity extends AppCompatActivity {
    public OrderDetailActivityBinding binding;
    public OrderDetailModel model;
    public final MutableLiveData<List<OrderItem>> items = new MutableLiveData<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = OrderDetailActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        model = new ViewModelProvider(this).get(OrderDetailModel.class);
        // The ViewModel outlives configuration changes, so the intent is read only on first
        // creation and a refreshed order is kept afterwards.
        if (model.order == null) model.order = (Order) getIntent().getSerializableExtra("order_description");
        binding.itemsList.setLayoutManager(new LinearLayoutManager(this));
        // TaskDispatcher receives each item list that refreshOrder posts while this screen is
        // active.
        items.observe(this, new TaskDispatcher(this));
        refreshOrder();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.change_order).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The arrival entry is added only for a drive-thru order; with no order it is left out.
        if (model.order != null && model.order.getDeliveryType() == DeliveryType.DRIVETHRU) {
            menu.add(Menu.NONE, R.id.arrivedButton, Menu.NONE, R.string.arrival_button).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.arrivedButton) {
            // model.order is non-null here, since the entry exists only when an order was present
            // and is only ever replaced by a non-null order.
            new ArrivalDialog(this, model.order.getId()).show();
            return true;
        }
        // Every other entry, change_order included, goes to MenuItemClickListener.
        return new MenuItemClickListener(this).onMenuItemClick(item);
    }

    /** Reloads the order and its items; items that fail to load come as an empty list. */
    public final void refreshOrder() {
        // For order 57 this gives ".../orders/57" and then ".../orders/57/items"; without an
        // order, id 0 is requested. The two requests are not chained, so the items may arrive
        // first.
        String url = ApiClient.baseUrl + "/orders/" + (model.order == null ? 0 : model.order.getId());
        HttpRequestsKt.storedTokenRequest(url, Method.GET, null, null).response((request, response, result) -> {
            HttpRequestsKt.<Order>parseResult(result, new OrderTypeToken().getType(), (order, error) -> {
                // A failed answer keeps the current order rather than clearing it.
                if (order != null) model.order = order;
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
        HttpRequestsKt.storedTokenRequest(url + "/items", Method.GET, null, null).response((request, response, result) -> {
            HttpRequestsKt.<List<OrderItem>>parseResult(result, new OrderItemListTypeToken().getType(), (list, error) -> {
                // An empty list rather than null is posted, so observers never get null from here.
                items.setValue(list == null ? new ArrayList<>() : list);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }
}
