/*
 * Six different dialogs share this one click listener. Each constructor stores two captured values
 * and a kind tag, and onClick switches on that tag to cast them back and run the matching action.
 * Kinds 0 and 3 save the list picked at position which, kind 1 closes the payment screen with a
 * payment type, and kind 2 stores typed text as a product preference. Kind 4 sends a DELETE for a
 * list and kind 5 validates and stores a phone number. Server results go to separate callback
 * objects, and an unknown kind does nothing.
 */
package app.callbacks;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import app.brand.BrandRepository;
import app.brand.PreferencesStore;
import app.cart.CartManager;
import caltanor.fgl.com.donadecasa.databinding.ProductDetailActivityBinding;
import http.HttpRequestsKt;
import com.github.kittinunf.fuel.core.Method;
import com.google.gson.Gson;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import app.locator.CaltanorApplication;
import app.login2.PhoneAuthActivity;
import kotlin.collections.MapsKt;
import services.ApiClient;
import services.ResponseHandler;
import kotlin.text.StringsKt;

import com.caltanor.core.activities.CartActivity;
import com.caltanor.core.activities.PaymentTypesActivity;
import com.caltanor.core.activities.ProductDetailActivity;
import com.caltanor.core.activities.ProductListActivity;
import com.caltanor.core.model.Market;
import com.caltanor.core.model.PaymentType;
import com.caltanor.core.model.ProductList;
import com.caltanor.core.model.mixes.Product;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ActivityDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Both arguments are typed Object because every kind stores different types, so onClick casts
     * them by kind and a value of the wrong type would throw ClassCastException.
     */
    public final Object firstArg;
    public final Object secondArg;
    /**
     * Set only by the constructors, to a value from 0 to 5, and it chooses the branch in onClick.
     */
    public final int kind;

    public ActivityDialogClickListener(EditText input, Product product) {
        kind = 2; firstArg = input; secondArg = product;
    }

    public ActivityDialogClickListener(List lists, CartActivity activity) {
        kind = 0; firstArg = lists; secondArg = activity;
    }

    public ActivityDialogClickListener(PaymentTypesActivity activity, PaymentType paymentType) {
        kind = 1; firstArg = activity; secondArg = paymentType;
    }

    public ActivityDialogClickListener(List lists, ProductDetailActivity activity) {
        kind = 3; firstArg = lists; secondArg = activity;
    }

    public ActivityDialogClickListener(ProductList list, ProductListActivity activity) {
        kind = 4; firstArg = list; secondArg = activity;
    }

    public ActivityDialogClickListener(EditText phoneEditText, PhoneAuthActivity activity) {
        kind = 5; firstArg = phoneEditText; secondArg = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0: {
                List<?> lists = (List<?>) firstArg;
                CartActivity activity = (CartActivity) secondArg;
                Intrinsics.checkNotNullParameter(lists, "lists");
                Intrinsics.checkNotNullParameter(activity, "activity");
                // which is used as a list index, so this must come from an item click whose items
                // are in the same order as lists. A button click passes a negative which, and get
                // would throw.
                ProductList list = (ProductList) lists.get(which);
                String phoneNumber = HttpRequestsKt.stripPhoneFormatting(activity.preferences.getString("TELEFONE1"));
                // The current market is cached after being read from the stored JSON
                Market market = null;
                // The market is looked up in a fixed order. A cached BrandRepository.market is
                // used first. Otherwise the JSON stored under CURRENT_MARKET_V7 is parsed and
                // cached. An empty stored string breaks out with market still null and nothing
                // cached.
                lookup: {
                    if (BrandRepository.market == null) {
                        try {
                            PreferencesStore store = CaltanorApplication.getDatabase();
                            if (store.getString("CURRENT_MARKET_V7").length() == 0) {
                                break lookup;
                            }
                            String json = store.getString("CURRENT_MARKET_V7");
                            market = BrandRepository.market = new Gson().fromJson(json, Market.class);
                            break lookup;
                        } catch (Exception e) {
                            // A read or parse failure clears the cache, and the code falls through
                            // to the read below, which then yields null.
                            BrandRepository.market = null;
                        }
                    }
                    market = BrandRepository.market;
                }
                String marketId;
                // A missing market or a market without an id sends an empty market id rather than
                // failing.
                if (market == null || (marketId = market.getId()) == null) {
                    marketId = "";
                }
                // The whole cart's product amounts are sent. The boolean here is true, while kind
                // 3 passes false for its single product.
                List<Map<String, Object>> products = CartManager.Companion.getInstance().getProductAmounts();
                ApiClient tracker = ApiClient.INSTANCE;
                CartSaveStatusLambda callback = new CartSaveStatusLambda(activity);
                tracker.saveList(marketId, list.getId(), list.getName(), phoneNumber, products, null, true, callback);
                return;
            }
            case 1: {
                PaymentTypesActivity activity = (PaymentTypesActivity) firstArg;
                PaymentType paymentType = (PaymentType) secondArg;
                Intrinsics.checkNotNullParameter(activity, "activity");
                Intrinsics.checkNotNullParameter(paymentType, "paymentType");
                activity.finishWithPayment(paymentType, null);
                activity.finish();
                return;
            }
            case 2: {
                EditText input = (EditText) firstArg;
                Product product = (Product) secondArg;
                Intrinsics.checkNotNullParameter(input, "input");
                Intrinsics.checkNotNullParameter(product, "product");
                CartManager.Companion.getInstance().setPreference(input.getText().toString(), product);
                return;
            }
            case 3: {
                List<?> lists = (List<?>) firstArg;
                ProductDetailActivity activity = (ProductDetailActivity) secondArg;
                Intrinsics.checkNotNullParameter(lists, "lists");
                Intrinsics.checkNotNullParameter(activity, "activity");
                ProductList list = (ProductList) lists.get(which);
                int id = list.getId();
                String name = list.getName();
                // Unlike kind 0, the market id comes from the activity and the phone number comes
                // from the application database, not from the activity's preferences.
                String marketId = activity.getCurrentMarketId();
                String phoneNumber = HttpRequestsKt.stripPhoneFormatting(CaltanorApplication.getDatabase().getString("TELEFONE1"));
                List<Product> products = activity.getProducts();
                ProductDetailActivityBinding binding = activity.binding;
                // throwUninitializedPropertyAccessException always throws, so the throw null after
                // it is never reached and only ends the branch for Java's flow analysis.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // This takes the product on the pager's current page, which assumes getProducts
                // lists products in page order.
                Product product = products.get(binding.viewPager.getCurrentItem());
                // The payload has a single entry whose amount is at least 1. A product not in the
                // cart (0) is saved with amount 1, and one with 3 in the cart is saved with 3.
                final List<Map<String, Object>> data = CollectionsKt.listOf(MapsKt.mapOf(
                        new Pair<String, Object>("product_id", product.getId()),
                        new Pair<String, Object>("amount", Math.max(product.getAmountInCart(), 1))));
                ApiClient tracker = ApiClient.INSTANCE;
                SaveListResultCallback callback = new SaveListResultCallback(activity);
                tracker.saveList(marketId, id, name, phoneNumber, data, null, false, callback);
                return;
            }
            case 4: {
                ProductList list = (ProductList) firstArg;
                ProductListActivity activity = (ProductListActivity) secondArg;
                Intrinsics.checkNotNullParameter(list, "list");
                Intrinsics.checkNotNullParameter(activity, "activity");
                int id = list.getId();
                String phoneNumber = HttpRequestsKt.stripPhoneFormatting(activity.preferences.getString("TELEFONE1"));
                ApiClient tracker = ApiClient.INSTANCE;
                ListDeleteCallback callback = new ListDeleteCallback(activity);
                // For list id 42 the request goes to baseUrl + "/caltanor_market_lists/42", with
                // the phone number passed as the phone_number parameter.
                String url = ApiClient.baseUrl + "/caltanor_market_lists/" + id;
                List<Pair<String, Object>> params = CollectionsKt.listOf(new Pair<String, Object>("phone_number", phoneNumber));
                // The response is passed to a ResponseHandler that reports to ListDeleteCallback,
                // which is bound to the activity.
                HttpRequestsKt.storedTokenRequest(url, Method.DELETE, null, params).response(new ResponseHandler(callback));
                return;
            }
            case 5: {
                EditText phoneEditText = (EditText) firstArg;
                PhoneAuthActivity activity = (PhoneAuthActivity) secondArg;
                Intrinsics.checkNotNullParameter(phoneEditText, "phoneEditText");
                Intrinsics.checkNotNullParameter(activity, "activity");
                String numericOnly = HttpRequestsKt.stripPhoneFormatting(phoneEditText.getText().toString());
                // Fewer than 11 characters after stripPhoneFormatting shows an error, and nothing
                // is stored or resolved.
                if (numericOnly.length() < 11) {
                    activity.showError("Por favor, digite um telefone válido");
                } else {
                    // The number is stripped again and every literal "+55" is removed
                    // (case-sensitive), so the stored TELEFONE1 lacks that prefix. The activity
                    // still receives numericOnly unchanged.
                    String formattedPhone = StringsKt.replace(HttpRequestsKt.stripPhoneFormatting(numericOnly), "+55", "", false);
                    PreferencesStore loginStore = CaltanorApplication.getDatabase();
                    // If the database is null, the LOGGED flag and phone are skipped silently, but
                    // the activity is still notified below.
                    if (loginStore != null) {
                        loginStore.putBoolean("LOGGED", Boolean.TRUE);
                    }
                    PreferencesStore phoneStore = CaltanorApplication.getDatabase();
                    if (phoneStore != null) {
                        phoneStore.putString("TELEFONE1", formattedPhone);
                    }
                    activity.onPhoneNumberResolved(numericOnly);
                }
                return;
            }
            default: break;
        }
    }
}
