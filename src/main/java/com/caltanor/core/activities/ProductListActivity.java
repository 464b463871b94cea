/*
 * Fetches the customer's lists for the current market and the stored phone number, keeps them in
 * the lists field, and shows their names through onListLoaded. The tap and long-tap handlers read
 * lists by list view position, so lists must keep the order of the adapter that onListLoaded
 * builds from it. Each resume runs loadLists again and replaces lists with the latest fetch
 * result.
 */
package com.caltanor.core.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.caltanor.core.model.Market;
import com.caltanor.core.model.ProductList;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.brand.BrandRepository;
import app.brand.PreferencesStore;
import app.callbacks.ActivityDialogClickListener;
import app.callbacks.ProductListLoadErrorHandler;
import app.locator.CaltanorApplication;
import caltanor.fgl.com.donadecasa.R;
import caltanor.fgl.com.donadecasa.databinding.ProductListActivityBinding;
import http.HttpRequestsKt;
import services.ApiClient;

/**
 * The customer's shopping lists (tab "Listas"): loaded on every resume; a tap opens the list, a
 * long tap asks to delete it (ActivityDialogClickListener).
 */
public class ProductListActivity extends AppCompatActivity {
    public ProductListActivityBinding binding;
    public PreferencesStore preferences;
    public List<ProductList> lists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ProductListActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        preferences = CaltanorApplication.getDatabase();
        // The position indexes lists directly, which holds because onListLoaded builds the adapter
        // from lists in the same order. The list goes to the detail screen as Gson JSON under
        // "list", where ProductListDetailActivity parses it back.
        binding.listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, ProductListDetailActivity.class);
            intent.putExtra("list", new Gson().toJson(lists.get(position)));
            startActivity(intent);
        });
        // Returning true consumes the long press, so no tap fires after it. The delete itself runs
        // only on "yes", in ActivityDialogClickListener, which gets the list and this activity.
        binding.listView.setOnItemLongClickListener((parent, view, position, id) -> {
            ProductList list = lists.get(position);
            new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                    .setMessage(getString(R.string.delete_list_message, list.getName()))
                    .setPositiveButton(R.string.yes, new ActivityDialogClickListener(list, this))
                    .setNegativeButton(R.string.no, null)
                    .show();
            return true;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadLists();
    }

    public void loadLists() {
        Market market = BrandRepository.getMarket();
        // The stored phone number is stripped of its formatting before it goes to the API.
        String phone = HttpRequestsKt.stripPhoneFormatting(preferences.getString("TELEFONE1"));
        ProductListLoadErrorHandler handler = new ProductListLoadErrorHandler(this);
        // A missing market or market id is sent as an empty string, not null. The callback
        // replaces lists with loaded before the handler gets error, whether or not error is set.
        ApiClient.INSTANCE.fetchListsForProduct(market == null || market.getId() == null ? "" : market.getId(), phone, (loaded, error) -> {
            lists = loaded;
            return handler.invoke(error);
        });
    }

    public void onListLoaded() {
        List<String> names = new ArrayList<>();
        for (ProductList list : lists) {
            names.add(list.getName());
        }
        // Each name gets a simple one-line row. The empty text shows only when lists has no
        // entries: zero lists gives VISIBLE, one or more gives GONE.
        binding.listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        binding.emptyText.setVisibility(lists.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
