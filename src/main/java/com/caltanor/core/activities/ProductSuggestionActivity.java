/*
 * Runs a screen where the user types a product suggestion and posts it to the backend. onCreate
 * looks up each required view, builds the binding and stores it in the public field, or throws
 * naming the first view it could not find. onCreate and onNewIntent send any ACTION_VIEW intent
 * that carries data to SplashActivity. sendSuggestion accepts more than three characters, shows a
 * non-cancelable dialog, reads the market from a static cache or from preferences JSON, and posts
 * the message. Its callback then dismisses the dialog, clears the field and shows a toast.
 * Dialogs, toasts and the market are held in static fields shared through DialogHolder,
 * ToastHolder and BrandRepository.
 */
package com.caltanor.core.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.locator.CaltanorApplication;

import app.callbacks.ActivityNavigator;
import app.callbacks.JsonMapHelper;

import app.locator.AppUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.caltanor.core.model.Market;

import caltanor.fgl.com.donadecasa.databinding.ProductSuggestionActivityBinding;

import androidx.viewbinding.ViewBindings;

import kotlin.Pair;
import kotlin.Unit;

import java.util.Objects;

import http.HttpRequestsKt;

import kotlin.collections.MapsKt;

import caltanor.fgl.com.donadecasa.R;

import com.github.kittinunf.fuel.core.Method;

import com.google.gson.Gson;

import dialogs.DialogHolder;

import app.brand.BrandRepository;
import app.brand.PreferencesStore;

import services.ApiClient;
import services.ResponseCallback;
import services.ToastHolder;

import kotlin.jvm.functions.Function1;

import app.delivery.InfoDialog;

import kotlin.jvm.internal.Lambda;

public final class ProductSuggestionActivity extends AppCompatActivity {

    /**
     * Null until onCreate has found every view, so sendSuggestion and its callback depend on
     * onCreate having completed normally.
     */
    public ProductSuggestionActivityBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and attachToRoot false, so the root is returned as is and can be
        // cast to RelativeLayout for the binding.
        View rootView = getLayoutInflater().inflate(R.layout.product_suggestion_activity, null, false);
        // missingId always holds the ID of the view being looked up, so that if a lookup returns null the
        // exception below names that view.
        int missingId = R.id.back_button;
        Button backButton = (Button) ViewBindings.findChildViewById(rootView, R.id.back_button);
        if (backButton != null) {
            missingId = R.id.suggest_edit_text;
            EditText suggestEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.suggest_edit_text);
            if (suggestEditText != null) {
                missingId = R.id.suggest_product_button;
                Button suggestProductButton = (Button) ViewBindings.findChildViewById(rootView, R.id.suggest_product_button);
                if (suggestProductButton != null) {
                    missingId = R.id.title_text_view;
                    TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.title_text_view);
                    if (titleTextView != null) {
                        missingId = R.id.toolbar;
                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                        if (toolbar != null) {
                            missingId = R.id.toolbarLayout;
                            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, R.id.toolbarLayout);
                            if (appBarLayout != null) {
                                ProductSuggestionActivityBinding binding = new ProductSuggestionActivityBinding((RelativeLayout) rootView, backButton, suggestEditText, suggestProductButton, titleTextView, toolbar, appBarLayout);
                                this.binding = binding;
                                setContentView(binding.getRoot());
                                try {
                                    // Wrapped so that a failing announcement is only logged and
                                    // does not stop the rest of onCreate.
                                    AppUtils.announce(getApplicationContext(), getString(R.string.textoSugestaoProduto));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Intent intent = getIntent();
                                Context applicationContext = getApplicationContext();
                                String action = intent.getAction();
                                Uri data = intent.getData();
                                // Links opened into this screen go through the splash screen
                                if (Intent.ACTION_VIEW.equals(action) && data != null) {
                                    // The application context is not an activity, so starting an
                                    // activity from it needs FLAG_ACTIVITY_NEW_TASK. CLEAR_TASK
                                    // removes the existing activities in that task, so the splash
                                    // screen starts from an empty task.
                                    ActivityNavigator.start(applicationContext, SplashActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                }
                                // Returning here skips the throw that is reached only when a view
                                // lookup failed.
                                return;
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full "package:type/entry" form, so the message identifies the
        // missing view exactly.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Applies the same link check as onCreate to intents delivered to an instance that already
        // exists.
        super.onNewIntent(intent);
        Context applicationContext = getApplicationContext();
        String action = intent.getAction();
        Uri data = intent.getData();
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            ActivityNavigator.start(applicationContext, SplashActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
    }

    public final void sendSuggestion(View view) {
        ProductSuggestionActivityBinding binding = this.binding;
        // The raw text is measured without trimming, so "abc" (length 3) is rejected but four
        // spaces (length 4) pass.
        if (binding.suggestEditText.getText().length() > 3) {
            // The player ID is read from preferences at send time and goes into the request body
            // unchanged.
            String playerId = CaltanorApplication.getDatabase().getString("PUSH_USER_ID_KEY");
            String message = binding.suggestEditText.getText().toString();
            (DialogHolder.dialog = new InfoDialog(this, null, 3)).setCancelable(false);
            // Showing a dialog for an activity that is finishing can fail with a window error, so
            // it is shown only while the activity is alive.
            if (!isFinishing()) {
                InfoDialog dialog = DialogHolder.dialog;
                if (dialog != null) {
                    dialog.show();
                }
            }
            Market market;
            // Reads the stored market once and keeps it cached
            loadMarket: {
                if (BrandRepository.market == null) {
                    try {
                        PreferencesStore preferences = CaltanorApplication.getDatabase();
                        if (preferences.getString("CURRENT_MARKET_V7").length() == 0) {
                            market = null;
                            break loadMarket;
                        }
                        String marketJson = preferences.getString("CURRENT_MARKET_V7");
                        market = new Gson().fromJson(marketJson, Market.class);
                        BrandRepository.market = market;
                        break loadMarket;
                    } catch (Exception e) {
                        BrandRepository.market = null;
                    }
                }
                market = BrandRepository.market;
            }
            // Defaults to an empty string when there is no market or its ID is null, so the body
            // always carries a market_id key.
            String marketId = "";
            if (market != null) {
                String id = market.getId();
                if (id != null) {
                    marketId = id;
                }
            }
            // The response callback has arity one. It does not examine the response string, and it
            // always runs the same dismiss, clear and toast steps.
            final class OnSuggestionSent extends Lambda implements Function1 {
                @Override
                public Object invoke(Object o) {
                    String response = (String) o;
                    Dialog shownDialog = DialogHolder.dialog;
                    // Dismisses only a dialog that is still showing. It reads the shared static
                    // dialog, which a later send may already have replaced.
                    if (shownDialog != null && shownDialog.isShowing()) {
                        Dialog heldDialog = DialogHolder.dialog;
                        if (heldDialog != null) {
                            heldDialog.dismiss();
                        }
                    }
                    ProductSuggestionActivityBinding currentBinding = ProductSuggestionActivity.this.binding;
                    // Clearing the field means a second tap without new text falls into the
                    // too-short branch.
                    currentBinding.suggestEditText.setText("");
                    ProductSuggestionActivity activity = ProductSuggestionActivity.this;
                    // Cancels the previous shared toast before creating a new one, so messages
                    // replace each other instead of queueing.
                    Toast previousToast = ToastHolder.toast;
                    if (previousToast != null) {
                        previousToast.cancel();
                    }
                    ToastHolder.toast = null;
                    Toast toast = Toast.makeText(activity, "Produto sugerido com sucesso!", Toast.LENGTH_SHORT);
                    ToastHolder.toast = toast;
                    if (toast != null) {
                        toast.show();
                    }
                    // Function1 must return a value, and Unit.INSTANCE stands for "no result".
                    return Unit.INSTANCE;
                }

                public OnSuggestionSent() {
                    // Passes arity 1 to the Kotlin Lambda base class, matching the single response
                    // argument.
                    super(1);
                }
            }
            OnSuggestionSent onResponse = new OnSuggestionSent();
            String url = ApiClient.baseUrl + "/product_suggestions";
            // Produces a nested body of the form {"product_suggestion": {"market_id": ...,
            // "player_id": ..., "message": ...}}.
            String paramBody = JsonMapHelper.mapToJsonString(MapsKt.mapOf(new Pair("product_suggestion",
                    MapsKt.mapOf(new Pair<>("market_id", marketId), new Pair<>("player_id", playerId), new Pair<>("message", message)))),
                    "JSONObject(parameters).toString()");
            // Sends the POST without blocking this method. ResponseCallback wraps onResponse,
            // which handles the reply.
            HttpRequestsKt.storedTokenRequest(url, Method.POST, paramBody, null).response(new ResponseCallback(onResponse));
        } else {
            // Uses the same cancel-and-replace toast handling as the success callback.
            Toast previousToast = ToastHolder.toast;
            if (previousToast != null) {
                previousToast.cancel();
            }
            ToastHolder.toast = null;
            // This rejection message stays on screen longer than the success message.
            Toast toast = Toast.makeText(this,
                    "N\u00e3o \u00e9 poss\u00edvel fazer uma sugest\u00e3o com menos de 4 letras", Toast.LENGTH_LONG);
            ToastHolder.toast = toast;
            if (toast != null) {
                toast.show();
            }
        }
    }

    public final void back(View view) {
        // Closes this screen, so the user returns to whatever activity is beneath it in the task.
        finish();
    }
}
