/*
 * Shows the cart and drives what follows from it. onCreate sets up the list adapter and the total
 * button and refreshes the totals. While the stored flag is unset and the cart has items, it also
 * asks ApiClient for products recommended for the cart's product ids. onResume refreshes the list
 * and the totals so that changes made on other screens appear. The menu fetches the customer's
 * lists by the stored phone and then offers them, or a dialog for a new list. getMarketId supplies
 * the market for both requests and fills BrandRepository's cache from preferences when it is
 * empty.
 */
package com.caltanor.core.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.caltanor.core.model.Market;
import com.caltanor.core.model.ProductList;
import com.caltanor.core.model.mixes.Product;
import com.google.gson.Gson;

import java.util.List;

import adapters.CartItemAdapter;
import app.brand.BrandRepository;
import app.brand.PreferencesStore;
import app.callbacks.ActivityDialogClickListener;
import app.callbacks.CartRecommendationsCallback;
import app.callbacks.DialogActionListener;
import app.cart.CartManager;
import app.locator.CaltanorApplication;
import app.runnables.UiActionRunnable;
import caltanor.fgl.com.donadecasa.R;
import caltanor.fgl.com.donadecasa.databinding.CartActivityBinding;
import http.HttpRequestsKt;
import kotlin.Unit;
import services.ApiClient;

/**
 * The cart: its lines, an empty-cart notice and the total button that goes on to the checkout
 * form. The first time a cart with items is opened, a "you may also like" sheet is offered; the
 * menu saves the cart as a shopping list.
 */
public final class CartActivity extends AppCompatActivity {
    public CartActivityBinding binding;
    /**
     * The app-wide preferences store. It is read for the recommendation flag, the phone and the
     * cached market JSON. onCreate sets it before anything else reads it.
     */
    public PreferencesStore preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = CaltanorApplication.getDatabase();
        binding = CartActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(new CartItemAdapter(this));
        binding.totalButton.setOnClickListener(v -> {
            // A tap on an empty cart does nothing; the checkout form opens only when the cart has
            // at least one item.
            if (CartManager.Companion.getInstance().getItemCount() > 0) {
                startActivity(new Intent(this, InformationActivity.class));
            }
        });
        // Runs once during setup so the notice and the total are right before the first onResume,
        // which refreshes them again.
        refreshTotals();
        if (!preferences.getBoolean("SHOWED_RECOMMENDED_CART_PRODUCTS") && CartManager.Companion.getInstance().getItemCount() > 0) {
            List<Product> products = CartManager.Companion.getInstance().getProducts();
            int[] ids = new int[products.size()];
            // Product ids are copied in cart order into a primitive array; for example, products
            // with ids 7 and 3 give {7, 3}.
            for (int i = 0; i < ids.length; i++) ids[i] = products.get(i).getProductId();
            ApiClient.INSTANCE.fetchRecommendedProducts(getMarketId(), ids,
                    new CartRecommendationsCallback(this, () -> Unit.INSTANCE));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // notifyDataSetChanged rebinds every row, because the cart may have changed while another
        // screen was in front.
        refreshItems();
        refreshTotals();
    }

    public final void refreshItems() {
        if (binding.recyclerView.getAdapter() != null) binding.recyclerView.getAdapter().notifyDataSetChanged();
    }

    /** Empty-cart notice, total button text and list (UiActionRunnable tag 8). */
    public final void refreshTotals() {
        new UiActionRunnable(this).run();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.cart_save_list);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The customer's lists come first; one is picked, or a new one is named.
        String phone = HttpRequestsKt.stripPhoneFormatting(preferences.getString("TELEFONE1"));
        // The request is asynchronous. Its callback builds the labels from each list's name in the
        // order received, so item i in the dialog stands for lists.get(i), which
        // ActivityDialogClickListener receives.
        ApiClient.INSTANCE.fetchListsForProduct(getMarketId(), phone, (lists, error) -> {
            String[] names = new String[lists.size()];
            for (int i = 0; i < names.length; i++) names[i] = ((ProductList) lists.get(i)).getName();
            // The answer may arrive after the activity has started finishing; in that case no
            // dialog is shown.
            if (!isFinishing()) {
                new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                        .setTitle(R.string.cart_save_list)
                        .setItems(names, new ActivityDialogClickListener(lists, this))
                        .setPositiveButton(R.string.cart_new_list, (dialog, which) -> showNewListDialog())
                        .setNegativeButton(R.string.cancelar, null)
                        .show();
            }
            return Unit.INSTANCE;
        });
        // Returns true right away, before the lists arrive, so the menu item counts as handled.
        return true;
    }

    private void showNewListDialog() {
        // A bare EditText is the dialog's only view. On OK it goes to DialogActionListener
        // together with the preferences store and this activity.
        EditText input = new EditText(this);
        input.setHint(R.string.cart_list_name);
        new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                .setTitle(R.string.cart_new_list)
                .setView(input)
                .setPositiveButton(R.string.ok, new DialogActionListener(input, preferences, this))
                .setNegativeButton(R.string.cancelar, null)
                .show();
    }

    /** The current market's id, from the cache or the stored market; "" when there is none. */
    private String getMarketId() {
        Market market = BrandRepository.market;
        // The cached market takes precedence. The stored JSON is parsed only when the cache is
        // null and the JSON is non-empty, and the result is written back to BrandRepository.market
        // so later calls skip parsing.
        if (market == null && preferences.getString("CURRENT_MARKET_V7").length() != 0) {
            market = BrandRepository.market = new Gson().fromJson(preferences.getString("CURRENT_MARKET_V7"), Market.class);
        }
        // A market without an id also gives "", and that is the market id the recommendation and
        // list requests then receive.
        return market == null || market.getId() == null ? "" : market.getId();
    }
}
