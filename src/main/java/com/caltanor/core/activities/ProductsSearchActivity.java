/*
 * Runs a product search screen. search(text, page) asks the market's item search endpoint for one
 * page of results, appends the mixes to a list shown in a three-column grid, and switches to a
 * suggestion panel when that list is empty. Each non-empty search also logs events to three
 * analytics trackers. When the CRM module is on, it also reports the first page's product ids, or
 * an empty result, to an event collector. The current market comes from a cache in BrandRepository
 * that falls back to JSON in preferences, and several methods repeat that lookup. onCreate must
 * run first because every other method reads binding, and a failed scanner result stored in
 * failedBarcode is what sendSuggestion sends in place of the typed text.
 */
package com.caltanor.core.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.locator.CaltanorApplication;

import app.callbacks.BottomSheetDragListener;
import app.callbacks.JsonMapHelper;
import app.callbacks.ProductScrollListener;
import app.callbacks.ProductSearchHandler;
import app.callbacks.ProductSelectLambda;
import app.callbacks.SearchProductOpenLambda;
import app.callbacks.SpeechRecognitionListener;


import com.google.gson.Gson;
import com.caltanor.core.enums.OrderItemOrigin;
import com.caltanor.core.model.Category;
import com.caltanor.core.model.Market;
import com.caltanor.core.model.UserProfile;
import com.caltanor.core.model.brand.Module;
import com.caltanor.core.model.mixes.Mix;
import com.caltanor.core.model.mixes.Product;
import com.caltanor.core.orders.model.Order;
import com.caltanor.core.views.SpinnerView;

import adapters.ProductGridAdapter;
import adapters.ProductLayoutType;

import caltanor.fgl.com.donadecasa.databinding.ProductsSearchActivityBinding;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import http.HttpRequestsKt;
import http.TextWatcherAdapter;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;

import caltanor.fgl.com.donadecasa.R;

import com.github.kittinunf.fuel.core.Method;
import com.github.kittinunf.fuel.core.Request;

import org.json.JSONObject;

import app.cart.CartManager;
import app.cart.OrderHolder;

import app.brand.AnalyticsParams;
import app.brand.BrandRepository;
import app.brand.DefaultCallback;
import app.brand.PreferencesStore;
import app.brand.UserSession;

import services.ApiClient;

import services.AnalyticsEvents;
import api.MixesResponseHandler;
import services.SuggestionResponseHandler;
import services.ToastHolder;

import formatting.CurrencyFormat;

public final class ProductsSearchActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate only after every required view is found; no other method can run before
     * it.
     */
    public ProductsSearchActivityBinding binding;
    /**
     * Accumulated search results. Each successful response appends to this list, and this is the
     * list handed to the grid adapter in onCreate, so notifyDataSetChanged is what makes new
     * entries appear.
     */
    public final List<Mix> mixes;
    /**
     * Set from the scanner result in onActivityResult. When non-null, sendSuggestion sends it
     * instead of the typed text; it is cleared after a suggestion succeeds or a search leaves the
     * list empty.
     */
    public String failedBarcode;
    /**
     * Cleared when a search response arrives or when search is called with empty text.
     */
    public boolean isLoading;
    /**
     * Null until the first voice search starts.
     */
    public SpeechRecognizer speechRecognizer;
    /**
     * Request code sent with the RECORD_AUDIO permission request; the constructor sets it to 111.
     */
    public final int audioPermissionRequestCode;
    /**
     * When true, the voice button stops the current listening session instead of starting a new
     * one.
     */
    public boolean isRecording;
    public int currentPage;

    public ProductsSearchActivity() {
        super();
        mixes = new ArrayList<>();
        audioPermissionRequestCode = 111;
        currentPage = 1;
    }

    /**
     * Runs one page of a search. The spinner is toggled on entry and again in the response
     * callback, so each request flips it twice. Empty text sends no request: it only clears
     * isLoading, toggles the spinner and redraws the list.
     */
    public final void search(final String text, final int page) {
        boolean hasText;
        Map firebaseParams;
        Map facebookParams;
        Map appsFlyerParams;
        this.updateLoadingState();
        // Any non-empty string counts, so a query of a single space still sends a request.
        if (text.length() > 0) {
            hasText = true;
        } else {
            hasText = false;
        }
        if (hasText) {
            AnalyticsEvents analyticsEvents = AnalyticsEvents.INSTANCE;
            ProductsSearchActivity activity = this;
            // Stays empty when no market is stored or the market has no name, so the analytics
            // maps carry an empty Mercado value.
            String marketName = "";
            String name;
            // The current market is read from preferences once and then cached
            Market market = null;
            // On a cache miss, the market JSON is decoded from preferences and cached in
            // BrandRepository.market. A decode failure leaves the cache null, and an empty stored
            // string leaves market null without caching anything.
            if (BrandRepository.market == null) {
                try {
                    PreferencesStore database = CaltanorApplication.getDatabase();
                    if (database.getString("CURRENT_MARKET_V7").length() != 0) {
                        String json = database.getString("CURRENT_MARKET_V7");
                        market = BrandRepository.market = new Gson().fromJson(json, Market.class);
                    }
                } catch (Exception e) {
                    BrandRepository.market = null;
                }
            } else {
                market = BrandRepository.market;
            }
            if (!(market == null || (name = market.getName()) == null)) {
                marketName = name;
            }
            // Customer name from the order holder; null becomes an empty string so the maps never
            // hold null.
            String firstName = OrderHolder.Companion.getInstance().name;
            if (firstName == null) {
                firstName = "";
            }

            // The same market, customer and term go to all three trackers, each under its own key
            // names; success is always sent as 1, before any result is known.
            firebaseParams = MapsKt.mapOf(new Pair("Mercado", marketName), new Pair("Cliente", firstName),
                    new Pair("search_term", text), new Pair("success", 1));

            facebookParams = MapsKt.mapOf(new Pair("Mercado", marketName), new Pair("Cliente", firstName),
                    new Pair("fb_search_string", text), new Pair("fb_success", 1));

            appsFlyerParams = MapsKt.mapOf(new Pair("Mercado", marketName), new Pair("Cliente", firstName),
                    new Pair("af_search_string", text), new Pair("af_success", 1));

            analyticsEvents.logFirebaseEvent("search", firebaseParams);
            analyticsEvents.logFacebookEvent(activity, "fb_mobile_search", null, facebookParams);
            analyticsEvents.logAppsFlyerEvent(activity, "af_search", appsFlyerParams);
            // Market id resolution: an order being edited wins, otherwise the stored market's id
            // is used. With neither, the id stays empty and the path becomes
            // /markets//items/search.
            Order order = CartManager.Companion.getEditingOrder();
            String marketId = "";
            String orderMarketId;
            if (order == null) {
                orderMarketId = null;
            } else {
                orderMarketId = String.valueOf(order.getMarketId());
            }
            if (orderMarketId == null) {
                // Same cached lookup as above. When the first lookup succeeded it already filled
                // the cache, so this branch then reads BrandRepository.market directly.
                Market storedMarket = null;
                if (BrandRepository.market == null) {
                    try {
                        PreferencesStore prefs = CaltanorApplication.getDatabase();
                        if (prefs.getString("CURRENT_MARKET_V7").length() != 0) {
                            String json = prefs.getString("CURRENT_MARKET_V7");
                            storedMarket = new Gson().fromJson(json, Market.class);
                            BrandRepository.market = storedMarket;
                        }
                    } catch (Exception e) {
                        BrandRepository.market = null;
                    }
                } else {
                    storedMarket = BrandRepository.market;
                }
                if (storedMarket != null) {
                    orderMarketId = storedMarket.getId();
                    if (orderMarketId != null) {
                        marketId = orderMarketId;
                    }
                }
            } else {
                marketId = orderMarketId;
            }

            // Response callback; error is null on success. Mixes are appended only on success, but
            // the adapter refresh and the empty check run either way, so a failed first page with
            // no earlier results shows the suggestion panel.
            Function2<List<Mix>, String, Unit> onMixesLoaded = new Function2<List<Mix>, String, Unit>() {
                @Override
                public Unit invoke(List<Mix> loadedMixes, String error) {
                    Method httpMethod = Method.POST;
                    // Second spinner toggle for this request, matching the one at the start of
                    // search.
                    ProductsSearchActivity.this.updateLoadingState();
                    ProductsSearchActivity.this.isLoading = false;
                    if (error == null) {
                        // CRM reporting runs only for page 1, so later pages of the same query are
                        // not reported.
                        if (page == 1) {
                            // An empty first page posts the query with an empty items list, plus
                            // the default analytics parameters, to the empty-search event
                            // endpoint; the reply goes to DefaultCallback.
                            if (loadedMixes.isEmpty()) {
                                if (BrandRepository.hasModule(Module.CRM)) {
                                    Pair[] emptySearchFields = new Pair[2];
                                    emptySearchFields[0] = new Pair("query", text);
                                    emptySearchFields[1] = new Pair("items", EmptyList.INSTANCE);
                                    Map emptySearchBody = MapsKt.mutableMapOf(emptySearchFields);
                                    emptySearchBody.putAll(AnalyticsParams.getDefaults());
                                    String emptySearchJson = new JSONObject(MapsKt.toMap(emptySearchBody)).toString();

                                    Request httpRequest = HttpRequestsKt.jsonRequest(
                                            "https://collect.chaordicsystems.com/v7/events/views/emptysearch",
                                            httpMethod, null, null).body(emptySearchJson, Charsets.UTF_8);
                                    httpRequest.response(DefaultCallback.INSTANCE);
                                }
                            } else if (BrandRepository.hasModule(Module.CRM)) {
                                // Flattens every product of every mix in order, then turns each
                                // one into a map holding its product id under pid. Example: two
                                // mixes with 3 and 2 products give five items, posted with the
                                // query to the search event endpoint.
                                ArrayList<Product> products = new ArrayList<>();
                                Iterator mixIterator = loadedMixes.iterator();
                                while (mixIterator.hasNext()) {
                                    CollectionsKt.addAll(products, ((Mix) mixIterator.next()).getProducts());
                                }
                                Pair[] searchFields = new Pair[2];
                                searchFields[0] = new Pair("query", text);
                                // Initial capacity is the product count, since products is a
                                // collection; the 10 applies only to iterables that are not
                                // collections.
                                Collection searchItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(products, 10));
                                Iterator productIterator = products.iterator();
                                while (productIterator.hasNext()) {
                                    searchItems.add(MapsKt.mapOf(new Pair("pid",
                                            String.valueOf(((Product) productIterator.next()).getProductId()))));
                                }
                                searchFields[1] = new Pair("items", (List) searchItems);
                                Map searchBody = MapsKt.mutableMapOf(searchFields);
                                searchBody.putAll(AnalyticsParams.getDefaults());
                                String searchJson = new JSONObject(MapsKt.toMap(searchBody)).toString();
                                Request searchRequest = HttpRequestsKt.jsonRequest(
                                        "https://collect.chaordicsystems.com/v7/events/views/search",
                                        httpMethod, null, null).body(searchJson, Charsets.UTF_8);
                                searchRequest.response(DefaultCallback.INSTANCE);
                            }
                        }
                        // Appended rather than replaced, so successive pages accumulate in mixes
                        // in the order their responses arrive.
                        ProductsSearchActivity.this.mixes.addAll(loadedMixes);
                    }
                    RecyclerView.Adapter adapter = ProductsSearchActivity.this.binding.productsRecyclerView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // An empty list after the response means nothing is shown at all. The grid is
                    // hidden, the suggestion panel appears and any pending failed barcode is
                    // dropped.
                    if (ProductsSearchActivity.this.mixes.isEmpty()) {
                        ProductsSearchActivity.this.binding.productsRecyclerView.setVisibility(View.GONE);
                        ProductsSearchActivity.this.binding.suggestionContainer.setVisibility(View.VISIBLE);
                        ProductsSearchActivity.this.failedBarcode = null;
                    }
                    return Unit.INSTANCE;
                }
            };

            // GET with the stored token, sending query, cpf, page and customer_id as parameters.
            // MixesResponseHandler parses the reply into the callback above.
            String url = ApiClient.baseUrl + "/markets/" + marketId + "/items/search";
            String cpf = UserSession.cpf;
            Integer customerId = UserProfile.Companion.load().getId();
            Pair[] queryParams = new Pair[4];
            queryParams[0] = new Pair("query", text);
            queryParams[1] = new Pair("cpf", cpf);
            queryParams[2] = new Pair("page", page);
            queryParams[3] = new Pair("customer_id", customerId);

            Request request = HttpRequestsKt.storedTokenRequest(url, Method.GET, null, (List) CollectionsKt.listOf(queryParams));
            request.response(new MixesResponseHandler(onMixesLoaded));
        } else {
            // Empty text: no request is made, yet the spinner still toggles once, so a visible
            // spinner is hidden and the list is shown.
            isLoading = false;
            updateLoadingState();
            RecyclerView.Adapter adapter = binding.productsRecyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Puts the cart total, formatted as currency, on the cart button and redraws the grid.
     */
    public final void refreshCartTotal() {
        CartManager cart = CartManager.Companion.getInstance();
        this.binding.cartButton.setText(CurrencyFormat.format(cart.getTotal()));
        RecyclerView.Adapter adapter = this.binding.productsRecyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = this.getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.products_search_activity, null, false);
        // Binds the views by hand, looking up each required view in turn. missingId is advanced
        // just before each lookup, so the first absent view is the one named in the exception.
        // Example: if searchEditText is absent, the chain stops there and the message ends with
        // that view's resource name.
        int missingId = R.id.activityIndicator;
        SpinnerView activityIndicator = ViewBindings.findChildViewById(view, R.id.activityIndicator);
        if (activityIndicator != null) {
            missingId = R.id.cartButton;
            Button cartButton = ViewBindings.findChildViewById(view, R.id.cartButton);
            if (cartButton != null) {
                missingId = R.id.productsRecyclerView;
                RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.productsRecyclerView);
                if (recyclerView != null) {
                    missingId = R.id.scannerButton;
                    Button scannerButton = ViewBindings.findChildViewById(view, R.id.scannerButton);
                    if (scannerButton != null) {
                        missingId = R.id.searchCardView;
                        CardView searchCardView = ViewBindings.findChildViewById(view, R.id.searchCardView);
                        if (searchCardView != null) {
                            missingId = R.id.searchEditText;
                            EditText editText = ViewBindings.findChildViewById(view, R.id.searchEditText);
                            if (editText != null) {
                                missingId = R.id.suggestionContainer;
                                ConstraintLayout suggestionContainer = ViewBindings.findChildViewById(view,
                                        R.id.suggestionContainer);
                                if (suggestionContainer != null) {
                                    missingId = R.id.suggestionLabel;
                                    TextView suggestionLabel = ViewBindings.findChildViewById(view,
                                            R.id.suggestionLabel);
                                    if (suggestionLabel != null) {
                                        missingId = R.id.voiceSearchButton;
                                        Button voiceSearchButton = ViewBindings.findChildViewById(view,
                                                R.id.voiceSearchButton);
                                        if (voiceSearchButton != null) {
                                            // All ten views were found, so binding is built and
                                            // its root becomes the content view.
                                            this.binding = new ProductsSearchActivityBinding((ConstraintLayout) view,
                                                    activityIndicator, cartButton, recyclerView, scannerButton,
                                                    searchCardView, editText, suggestionContainer, suggestionLabel,
                                                    voiceSearchButton);
                                            this.setContentView(this.binding.getRoot());
                                            // Same cached market lookup as in search.
                                            Market market = null;
                                            if (BrandRepository.market == null) {
                                                try {
                                                    PreferencesStore database = CaltanorApplication.getDatabase();
                                                    if (database.getString("CURRENT_MARKET_V7").length() != 0) {
                                                        String json = database.getString("CURRENT_MARKET_V7");
                                                        market = new Gson().fromJson(json, Market.class);
                                                        BrandRepository.market = market;
                                                    }
                                                } catch (Exception e) {
                                                    BrandRepository.market = null;
                                                }
                                            } else {
                                                market = BrandRepository.market;
                                            }
                                            // The scanner button is hidden only when a market is
                                            // known and turns the scanner off; with no market it
                                            // stays visible.
                                            if (market != null && !market.getShouldShowBarcodeScanner()) {
                                                this.binding.scannerButton.setVisibility(View.GONE);
                                            }
                                            // Category with id 1 and an empty name, handed to the
                                            // grid adapter.
                                            Category category = new Category(1, "", null, null, null, false, null);
                                            // Item animations are off, so the full
                                            // notifyDataSetChanged refreshes used throughout
                                            // redraw without animating.
                                            this.binding.productsRecyclerView
                                                    .setItemAnimator((RecyclerView.ItemAnimator) null);
                                            // Three cells per row.
                                            this.binding.productsRecyclerView
                                                    .setLayoutManager(new GridLayoutManager(this, 3));
                                            RecyclerView productsRecyclerView = this.binding.productsRecyclerView;
                                            List mixes = this.mixes;
                                            SearchProductOpenLambda openLambda = new SearchProductOpenLambda(this);
                                            ProductSelectLambda selectLambda = new ProductSelectLambda(this);
                                            // The adapter gets the mixes list, the grid layout and
                                            // two callbacks that send product opening and
                                            // selection back to this activity.
                                            ProductGridAdapter adapter = new ProductGridAdapter(mixes,
                                                    ProductLayoutType.GRID, category, openLambda, selectLambda, false,
                                                    true);
                                            productsRecyclerView.setAdapter((RecyclerView.Adapter) adapter);
                                            productsRecyclerView = this.binding.productsRecyclerView;
                                            // Read after setLayoutManager above; RecyclerView
                                            // returns null here if no layout manager is set, so
                                            // this order matters for the scroll listener.
                                            RecyclerView.LayoutManager layoutManager = productsRecyclerView
                                                    .getLayoutManager();
                                            productsRecyclerView
                                                    .addOnScrollListener(new ProductScrollListener(this, layoutManager));
                                            EditText searchEditText = this.binding.searchEditText;
                                            ProductSearchHandler searchHandler = new ProductSearchHandler(this);
                                            // Each text change in the search field goes to
                                            // ProductSearchHandler through the watcher adapter.
                                            TextWatcher watcher = new TextWatcherAdapter(searchHandler);
                                            searchEditText.addTextChangedListener(watcher);
                                            // Drag events on the cart button go to
                                            // BottomSheetDragListener.
                                            this.binding.cartButton
                                                    .setOnDragListener(new BottomSheetDragListener(this));
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and missingId then holds that view's id.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * With camera permission, opens the scanner using request code 1, the code onActivityResult
     * checks. Otherwise it asks for the camera permission with code 99 and does not open the
     * scanner in this call.
     */
    public final void openBarcodeScanner(View view) {
        int permissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int granted = PackageManager.PERMISSION_GRANTED;
        if (permissionResult == granted) {
            Context applicationContext = this.getApplicationContext();
            Intent intent = new Intent(applicationContext, BarScannerActivity.class);
            int requestCode = 1;
            this.startActivityForResult(intent, requestCode);
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != granted) {
                String[] permissions = new String[]{Manifest.permission.CAMERA};
                int permissionRequestCode = 99;
                ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
            }
        }
    }

    /**
     * An order being edited leads to the edit checkout screen instead of the cart.
     */
    public final void openCart(View view) {
        Intent intent;
        Order editingOrder = CartManager.Companion.getEditingOrder();
        if (editingOrder == null) {
            intent = new Intent(this, CartActivity.class);
        } else {
            intent = new Intent(this, OrderEditingCheckoutActivity.class);
        }
        this.startActivity(intent);
    }

    /**
     * Sends a product suggestion only when the field holds more than 3 characters or a failed
     * barcode is pending. Example: milk (4 characters) is sent, while egg (3) is ignored unless a
     * barcode is pending.
     */
    public final void sendSuggestion(View view) {
        String productName = this.binding.searchEditText.getText().toString();
        if ((productName.length() > 3) || this.failedBarcode != null) {
            Market market = null;
            if (BrandRepository.market == null) {
                try {
                    PreferencesStore database = CaltanorApplication.getDatabase();
                    if (database.getString("CURRENT_MARKET_V7").length() != 0) {
                        String json = database.getString("CURRENT_MARKET_V7");
                        market = new Gson().fromJson(json, Market.class);
                        BrandRepository.market = market;
                    }
                } catch (Exception e) {
                    BrandRepository.market = null;
                }
            } else {
                market = BrandRepository.market;
            }
            String marketId;
            // With no stored market or no id, market_id is sent as an empty string.
            if (market == null || (marketId = market.getId()) == null) {
                marketId = "";
            }
            // A pending failed barcode replaces the typed text as the message.
            String extraParams = this.failedBarcode;
            if (extraParams != null) {
                productName = extraParams;
            }
            // Success callback: clears the barcode and the search field, then shows a thank-you
            // toast.
            Function0<Unit> async = new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    ProductsSearchActivity activity = ProductsSearchActivity.this;
                    activity.failedBarcode = null;
                    activity.binding.searchEditText.setText("");
                    // The previous toast is cancelled before a new one is shown, so repeated
                    // suggestions do not queue toasts.
                    Context context = ProductsSearchActivity.this;
                    Toast previousToast = ToastHolder.toast;
                    if (previousToast != null) {
                        previousToast.cancel();
                    }
                    ToastHolder.toast = null;
                    Toast toast = Toast.makeText(context, context.getString(R.string.thanks_for_suggestion), Toast.LENGTH_LONG);
                    ToastHolder.toast = toast;
                    if (toast != null) {
                        toast.show();
                    }
                    return Unit.INSTANCE;
                }
            };

            String url = ApiClient.baseUrl + "/product_suggestions";
            Pair[] pairArr = new Pair[3];
            pairArr[0] = new Pair("market_id", marketId);
            // player_id is read from preferences under PUSH_USER_ID_KEY.
            String playerId = CaltanorApplication.getDatabase().getString("PUSH_USER_ID_KEY");
            pairArr[1] = new Pair("player_id", playerId);
            pairArr[2] = new Pair("message", productName);

            // The body nests market_id, player_id and message inside a product_suggestion object
            // and is POSTed with the stored token; SuggestionResponseHandler runs the callback
            // above.
            String jsonBody = JsonMapHelper.mapToJsonString(MapsKt.mapOf(new Pair("product_suggestion", MapsKt.mapOf(pairArr))),
                    "JSONObject(parameters).toString()");
            Request request = HttpRequestsKt.storedTokenRequest(url, Method.POST, jsonBody, null);
            request.response(new SuggestionResponseHandler(async));
        }
    }

    /**
     * Acts as a toggle: while recording, a tap stops listening and returns.
     */
    public final void startRecordingAudio(View view) {
        if (this.isRecording) {
            SpeechRecognizer speechRecognizer = this.speechRecognizer;
            if (speechRecognizer != null) {
                speechRecognizer.stopListening();
            }
            return;
        }
        int permissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        int granted = PackageManager.PERMISSION_GRANTED;
        // Without RECORD_AUDIO, API 23 and above asks for it using audioPermissionRequestCode,
        // while older versions just return. Recording does not start in either case.
        if (permissionResult != granted) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
                ActivityCompat.requestPermissions(this, permissions, this.audioPermissionRequestCode);
                return;
            }
            return;
        }
        // A new recognizer is created on every start. The field always refers to the latest one.
        // The previous recognizer is released first, so only the latest one stays alive.
        if (this.speechRecognizer != null) {
            this.speechRecognizer.destroy();
        }
        this.speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        // Free-form recognition in the device's default locale, passed as a language tag.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        Locale defaultLocale = Locale.getDefault();
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, defaultLocale.toLanguageTag());
        long minimumLengthMillis = 9999999999L;
        // Sent as the minimum speech input length in milliseconds.
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, minimumLengthMillis);
        SpeechRecognizer speechRecognizer = this.speechRecognizer;
        if (speechRecognizer != null) {
            // The listener is attached before startListening, so it is in place for every event of
            // this session.
            speechRecognizer.setRecognitionListener(new SpeechRecognitionListener(this));
        }
        speechRecognizer = this.speechRecognizer;
        if (speechRecognizer != null) {
            speechRecognizer.startListening(intent);
        }
    }

    /**
     * Adds one unit of the product with origin SEARCHING; when that completes, the callback
     * redraws the grid and refreshes the cart total.
     */
    public final void addProductToCart(Product product) {
        Function0<Unit> onProductAdded = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                RecyclerView.Adapter adapter = ProductsSearchActivity.this.binding.productsRecyclerView.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                ProductsSearchActivity.this.refreshCartTotal();
                return Unit.INSTANCE;
            }
        };
        CartManager.Companion.getInstance().addProduct(product, this, OrderItemOrigin.SEARCHING, 1,
                null, onProductAdded);
    }

    // Toggles between the loading spinner and the results list
    public final void updateLoadingState() {
        this.binding.suggestionContainer.setVisibility(View.GONE);
        // Hiding the spinner also reveals the list, but showing the spinner leaves the list's
        // visibility untouched. The suggestion panel is always hidden first, whichever way the
        // toggle goes.
        if (this.binding.activityIndicator.getVisibility() == View.VISIBLE) {
            this.binding.productsRecyclerView.setVisibility(View.VISIBLE);
            this.binding.activityIndicator.setVisibility(View.GONE);
        } else {
            // Example: with the spinner hidden, the first call in search shows it while the
            // request runs, and the callback's call hides it and shows the list.
            this.binding.activityIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only scanner results, request code 1, that carry data.
        if (requestCode != 1 || data == null) {
            return;
        }
        // Any such result switches to the suggestion panel, ready to send the barcode.
        this.binding.productsRecyclerView.setVisibility(View.GONE);
        this.binding.suggestionContainer.setVisibility(View.VISIBLE);
        Object object = null;
        if (data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                object = extras.get("failed_barcode");
            }
        }
        // Null when the extra is absent, which turns off the barcode path in sendSuggestion.
        this.failedBarcode = (String) object;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the cart total on every return to the screen, since another screen may have
        // changed the cart.
        this.refreshCartTotal();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The last voice recognizer is released with the screen.
        if (this.speechRecognizer != null) {
            this.speechRecognizer.destroy();
        }
    }
}
