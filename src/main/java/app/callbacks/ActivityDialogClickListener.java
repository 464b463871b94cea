package app.callbacks;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.viewpager2.widget.ViewPager2;

import app.brand.BrandRepository;
import app.brand.PreferencesStore;
import app.cart.CartManager;
import app.databinding.CartActivityBinding;
import http.HttpRequestsKt;
import app.http.RequestExecutor;
import app.httpcore.HttpMethod;
import app.intrinsics.KotlinIntrinsics;
import app.json.JsonParser;
import app.locator.CaltanorApplication;
import app.login2.PhoneAuthActivity;
import app.maps.MapUtils;
import app.shared.AnalyticsTracker;
import app.shared.ResponseCallback2;
import app.shared.SharedPrefsHolder;
import app.text.StringUtils;
import app.types.KeyValuePair;
import app.utils.AppUtils;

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
    public final Object firstArg;
    public final Object secondArg;
    public final int kind;

    public ActivityDialogClickListener(EditText input, Product product) {
        kind = 2; firstArg = input; secondArg = product;
    }

    public ActivityDialogClickListener(List arg0, CartActivity activity) {
        kind = 0; firstArg = arg0; secondArg = activity;
    }

    public ActivityDialogClickListener(PaymentTypesActivity activity, PaymentType paymentType) {
        kind = 1; firstArg = activity; secondArg = paymentType;
    }

    public ActivityDialogClickListener(List arg0, ProductDetailActivity activity) {
        kind = 3; firstArg = arg0; secondArg = activity;
    }

    public ActivityDialogClickListener(ProductList list, ProductListActivity activity) {
        kind = 4; firstArg = list; secondArg = activity;
    }

    public ActivityDialogClickListener(EditText phoneEditText, PhoneAuthActivity activity) {
        kind = 5; firstArg = phoneEditText; secondArg = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch (kind) {
            case 0: {
                List<?> arg0 = (List<?>) firstArg;
                CartActivity activity = (CartActivity) secondArg;
                KotlinIntrinsics.checkNotNullParameter(arg0, "$lists");
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                ProductList list = (ProductList) ((List<?>) arg0).get(n);
                int marker = CartActivity.INIT_MARKER;
                String phoneNumber = HttpRequestsKt.stripPhoneFormatting(activity.preferences.getString("TELEFONE1"));
                // The current market is cached after being read from the stored JSON
                Market market = null;
                lookup: {
                    if (BrandRepository.currentMarket == null) {
                        try {
                            CaltanorApplication application = CaltanorApplication.INSTANCE;
                            PreferencesStore store = CaltanorApplication.getDatabase();
                            if (store.getString("CURRENT_MARKET_V7").length() == 0) {
                                break lookup;
                            }
                            Market.Companion companion = Market.Companion;
                            String json = store.getString("CURRENT_MARKET_V7");
                            Objects.requireNonNull(companion);
                            market = BrandRepository.currentMarket = new JsonParser().fromJson(json, Market.class);
                            break lookup;
                        } catch (Exception e) {
                            BrandRepository.currentMarket = null;
                        }
                    }
                    market = BrandRepository.currentMarket;
                }
                String marketId;
                if (market == null || (marketId = market.getId()) == null) {
                    marketId = "";
                }
                List<Map<String, Object>> products = CartManager.Companion.getInstance().getProductMaps();
                AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
                CartCheckoutCallback callback = new CartCheckoutCallback(activity);
                AnalyticsTracker.saveList(tracker, marketId, list.getId(), list.getName(), phoneNumber, products, null, true, callback, 32);
                return;
            }
            case 1: {
                PaymentTypesActivity activity = (PaymentTypesActivity) firstArg;
                PaymentType paymentType = (PaymentType) secondArg;
                int marker = PaymentTypesActivity.INIT_MARKER;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(paymentType, "$paymentType");
                PaymentTypesActivity.selectPaymentType(activity, paymentType, null, 2);
                activity.finish();
                return;
            }
            case 2: {
                EditText input = (EditText) firstArg;
                Product product = (Product) secondArg;
                int marker = ProductDetailActivity.DEFAULT_POSITION;
                KotlinIntrinsics.checkNotNullParameter(input, "$input");
                KotlinIntrinsics.checkNotNullParameter(product, "$product");
                CartManager.Companion.getInstance().setPreference(input.getText().toString(), product);
                return;
            }
            case 3: {
                List<?> arg0 = (List<?>) firstArg;
                ProductDetailActivity activity = (ProductDetailActivity) secondArg;
                KotlinIntrinsics.checkNotNullParameter(arg0, "$lists");
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                ProductList list = (ProductList) arg0.get(n);
                int defaultPosition = ProductDetailActivity.DEFAULT_POSITION;
                int id = list.getId();
                String name = list.getName();
                String marketId = activity.getCurrentMarketId();
                CaltanorApplication application = CaltanorApplication.INSTANCE;
                String phoneNumber = HttpRequestsKt.stripPhoneFormatting(CaltanorApplication.getDatabase().getString("TELEFONE1"));
                List<Product> products = activity.products;
                CartActivityBinding binding = activity.binding;
                if (binding == null) {
                    KotlinIntrinsics.throwUninitialized("binding");
                    throw null;
                }
                Product product = products.get(((ViewPager2) binding.viewPager).getCurrentItem());
                final List<?> data = AppUtils.listOf(MapUtils.mapOf(
                        new KeyValuePair<Object, Object>("product_id", product.getId()),
                        new KeyValuePair<Object, Object>("amount", Math.max(product.getAmountInCart(), 1))));
                AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
                SaveListResultCallback callback = new SaveListResultCallback(activity);
                AnalyticsTracker.saveList(tracker, marketId, id, name, phoneNumber, data, null, false, callback, 96);
                return;
            }
            case 4: {
                ProductList list = (ProductList) firstArg;
                ProductListActivity activity = (ProductListActivity) secondArg;
                int marker = ProductListActivity.INIT_MARKER;
                KotlinIntrinsics.checkNotNullParameter(list, "$list");
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                int id = list.getId();
                String phoneNumber = HttpRequestsKt.stripPhoneFormatting(activity.preferences.getString("TELEFONE1"));
                AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
                ListDeleteCallback callback = new ListDeleteCallback(activity);
                String url = AnalyticsTracker.baseUrl + "/caltanor_market_lists/" + id;
                List<?> params = AppUtils.listOf(new KeyValuePair<Object, Object>("phone_number", phoneNumber));
                RequestExecutor.execute(HttpRequestsKt.buildRequest(url, HttpMethod.DELETE, null, params, 2), new ResponseCallback2(callback));
                return;
            }
            case 5: {
                EditText phoneEditText = (EditText) firstArg;
                PhoneAuthActivity activity = (PhoneAuthActivity) secondArg;
                KotlinIntrinsics.checkNotNullParameter(phoneEditText, "$phoneEditText");
                KotlinIntrinsics.checkNotNullParameter(activity, "$activity");
                String numericOnly = HttpRequestsKt.stripPhoneFormatting(phoneEditText.getText().toString());
                if (numericOnly.length() < 11) {
                    activity.showError("Por favor, digite um telefone válido");
                } else {
                    String formattedPhone = StringUtils.replace(HttpRequestsKt.stripPhoneFormatting(numericOnly), "+55", "", false, 4);
                    if (SharedPrefsHolder.store == null) {
                        CaltanorApplication application = CaltanorApplication.INSTANCE;
                        Context context = CaltanorApplication.getContext();
                        SharedPrefsHolder.store = new PreferencesStore(context);
                    }
                    PreferencesStore loginStore = SharedPrefsHolder.store;
                    if (loginStore != null) {
                        loginStore.putBoolean("LOGGED", Boolean.TRUE);
                    }
                    if (SharedPrefsHolder.store == null) {
                        CaltanorApplication application = CaltanorApplication.INSTANCE;
                        Context context = CaltanorApplication.getContext();
                        SharedPrefsHolder.store = new PreferencesStore(context);
                    }
                    PreferencesStore phoneStore = SharedPrefsHolder.store;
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
