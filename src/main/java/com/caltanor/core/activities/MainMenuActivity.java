/*
 * Main menu screen: it shows a greeting line and a fixed list of menu rows built from
 * MainMenuItem, and a row tap passes its item to MainMenuClickHandler. Identification is read from
 * the "LOGGED" preference. A target that needs identification is stored in pendingIntent while
 * PhoneAuthActivity asks for the phone number. When onPhoneNumberResolved is called, the greeting
 * is refreshed and the stored screen is opened once. onResume refreshes the greeting each time the
 * screen comes back, so an identification made elsewhere shows up here.
 */
package com.caltanor.core.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltanor.core.enums.MainMenuItem;

import app.brand.PreferencesStore;
import app.callbacks.MainMenuClickHandler;
import app.callbacks.ProfileGreetingUpdater;
import app.locator.CaltanorApplication;
import app.login2.PhoneAuthActivity;
import caltanor.fgl.com.donadecasa.R;
import caltanor.fgl.com.donadecasa.databinding.MainMenuActivityBinding;
import http.HttpRequestsKt;
import services.ApiClient;

/**
 * The main menu: a greeting (the customer's name once identified, else "sign in") that opens the
 * profile, and the menu entries, handled by MainMenuClickHandler. A screen that needs login waits
 * in pendingIntent while the phone identification runs.
 */
public final class MainMenuActivity extends PhoneAuthActivity {
    public MainMenuActivityBinding binding;
    /**
     * The screen to open once the phone identification finishes. It is set only when an identified
     * customer is required and missing, and it is cleared in onPhoneNumberResolved before being
     * started.
     */
    public Intent pendingIntent;

    /**
     * Row labels, matched to MainMenuItem.values() by position: row 0 gets LABELS[0], and so on.
     * The adapter's item count comes from MainMenuItem, so this array needs at least as many
     * entries as there are MainMenuItem constants, in the same order.
     */
    private static final int[] LABELS = {R.string.menu_orders, R.string.menu_market_info, R.string.menu_crm,
            R.string.menu_help, R.string.sair, R.string.menu_privacy};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MainMenuActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        // Tapping the greeting opens the profile editor at once for an identified customer;
        // otherwise the editor intent waits in pendingIntent until identification finishes.
        binding.greetingText.setOnClickListener(v -> {
            Intent intent = new Intent(this, EditProfileActivity.class);
            if (isLogged()) {
                startActivity(intent);
            } else {
                pendingIntent = intent;
                showLoginRequired();
            }
        });
        MainMenuClickHandler onClick = new MainMenuClickHandler(this);
        binding.menuList.setLayoutManager(new LinearLayoutManager(this));
        binding.menuList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The enum constant and the label share the row's position, so the click handler
                // receives the item whose label is shown.
                MainMenuItem item = MainMenuItem.values()[position];
                ((TextView) holder.itemView).setText(LABELS[position]);
                holder.itemView.setOnClickListener(v -> onClick.invoke(item));
            }

            @Override
            public int getItemCount() {
                return MainMenuItem.values().length;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so a login or profile change made on another
        // screen updates the greeting.
        refreshGreeting();
    }

    /** Looks the identified customer up by phone; ProfileGreetingUpdater shows the greeting. */
    private void refreshGreeting() {
        // Without identification no request is sent; the greeting just invites the user to sign
        // in.
        if (!isLogged()) {
            binding.greetingText.setText(R.string.sign_in);
            return;
        }
        showProgressDialog(false);
        // The lookup uses the stored TELEFONE1 number with its formatting stripped.
        // ProfileGreetingUpdater receives the found customer and sets the greeting text.
        String phone = HttpRequestsKt.stripPhoneFormatting(CaltanorApplication.getDatabase().getString("TELEFONE1"));
        ApiClient.INSTANCE.fetchCustomerByPhone(phone, true, new ProfileGreetingUpdater(this));
    }

    private boolean isLogged() {
        PreferencesStore preferences = CaltanorApplication.getDatabase();
        // Missing preferences count as not logged, the same as a false "LOGGED" flag.
        return preferences != null && preferences.getBoolean("LOGGED");
    }

    /** The entry needs an identified customer: identify by phone first (PhoneAuthActivity). */
    public final void showLoginRequired() {
        requestAuthProvider();
    }

    @Override
    public void onPhoneNumberResolved(String phoneNumber) {
        // Identification has just finished, so the greeting is reloaded for the identified
        // customer.
        refreshGreeting();
        Intent intent = pendingIntent;
        // The field is cleared before the activity starts, so a later resolve cannot reopen the
        // same screen.
        pendingIntent = null;
        if (intent != null) startActivity(intent);
    }
}
