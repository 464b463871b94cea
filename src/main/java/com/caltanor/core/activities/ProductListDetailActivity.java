/*
 * Rebuilds the list sent by the list screen from its JSON extra and shows its name, then leaves
 * every action to the popup menu handler, which gets this activity. receivedList, preferences and
 * leftList are public so that code holding the activity can read and change them. hideLoading lets
 * that code hide the loading view.
 */
package com.caltanor.core.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import com.caltanor.core.model.ProductList;
import com.google.gson.Gson;

import app.brand.PreferencesStore;
import app.callbacks.ProductListMenuHandler;
import app.locator.CaltanorApplication;
import caltanor.fgl.com.donadecasa.R;
import caltanor.fgl.com.donadecasa.databinding.ProductListDetailActivityBinding;

/**
 * One shopping list (extra "list": the ProductList as JSON). Its popup menu (ProductListMenuHandler)
 * shares, renames and leaves the list, shows its users and opens its reminder.
 */
public class ProductListDetailActivity extends AppCompatActivity {
    public ProductListDetailActivityBinding binding;
    public ProductList receivedList;
    public PreferencesStore preferences;
    public boolean leftList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ProductListDetailActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        preferences = CaltanorApplication.getDatabase();
        // Requires the "list" extra, which ProductListActivity's item tap sets. Without it Gson
        // has nothing to parse and receivedList has no list to name.
        receivedList = new Gson().fromJson(getIntent().getStringExtra("list"), ProductList.class);
        binding.listName.setText(receivedList.getName());
        binding.menuButton.setOnClickListener(v -> {
            PopupMenu popupMenu = new PopupMenu(this, v);
            popupMenu.getMenuInflater().inflate(R.menu.product_list_detail, popupMenu.getMenu());
            // A new handler is made for each popup, given this activity and the code 0.
            popupMenu.setOnMenuItemClickListener(new ProductListMenuHandler(this, 0));
            popupMenu.show();
        });
    }

    public void hideLoading() {
        binding.loading.setVisibility(View.GONE);
    }
}
