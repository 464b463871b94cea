/*
 * Runs when the PicPay checkout form submits a payment. It reads the order id, order number, total
 * and payment company from CurrentOrder, and resolves the current market from the BrandRepository
 * cache or from preferences. It collects the buyer fields from the form and RSA-encrypts each
 * value with the market's mpay public key. The encrypted map goes under "payment" in a JSON
 * payload with market id, company, order id and the config's test mode. A non-cancelable
 * InfoDialog is shown, then ApiClient.createPicPayPayment posts the payload with a
 * PicPayResultAction.
 */
package app.callbacks;

import app.brand.BrandRepository;
import app.brand.PreferencesStore;
import app.delivery.InfoDialog;
import app.locator.AppConfigHolder;
import app.locator.CaltanorApplication;
import app.locator.CaltanorCoreConfig;
import com.caltanor.core.activities.PicPayCheckoutActivity;
import com.caltanor.core.model.Market;
import com.caltanor.core.model.PaymentType;
import com.caltanor.core.singletons.CurrentOrder;
import caltanor.fgl.com.donadecasa.databinding.PicPayCheckoutBinding;
import dialogs.DialogHolder;
import services.ApiClient;
import services.RsaEncryption;
import com.afollestad.vvalidator.form.FormResult;
import com.google.gson.Gson;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class PicPayPaymentCallback extends Lambda implements Function1 {
    public final PicPayCheckoutActivity activity;

    public PicPayPaymentCallback(PicPayCheckoutActivity picPayCheckoutActivity) {
        super(1);
        this.activity = picPayCheckoutActivity;
    }

    @Override
    public final Object invoke(Object form) {
        // invoke cannot declare checked exceptions, so any Throwable from the body leaves through
        // sneakyThrow below.
        try {
            String payloadString;

            Intrinsics.checkNotNullParameter((FormResult) form, "it");

            PicPayCheckoutActivity activity = this.activity;

            CurrentOrder.Provider orders = CurrentOrder.Companion;
            int orderId = orders.getInstance().getId();
            String orderNumber = orders.getInstance().getOrderNumber();
            // A missing order number is sent as an empty string rather than left out.
            if (orderNumber == null) orderNumber = "";
            PaymentType paymentType = orders.getInstance().getPaymentType();
            String company = paymentType != null ? paymentType.getCompany() : null;

            Market market = null;

            // When the cache is empty, the market is rebuilt from the JSON stored under
            // CURRENT_MARKET_V7 and written back to the cache. A blank stored value leaves it
            // null. A parse failure resets the cache to null instead of aborting the payment.
            if (BrandRepository.market == null) {
                try {
                    PreferencesStore prefs = CaltanorApplication.getDatabase();
                    if (!(prefs.getString("CURRENT_MARKET_V7").length() == 0)) {
                        String json = prefs.getString("CURRENT_MARKET_V7");
                        Intrinsics.checkNotNullParameter(json, "jp");
                        market = new Gson().fromJson(json, Market.class);
                        BrandRepository.market = market;
                    }
                } catch (Exception e) {
                    BrandRepository.market = null;
                }
            }
            market = BrandRepository.market;

            String marketId = market != null ? market.getId() : null;
            if (marketId == null) marketId = "";

            PicPayCheckoutBinding binding = activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            // 1. Captura dos dados dos campos do formulário
            Map<String, Object> rawData = MapsKt.mapOf(new Pair[]{
                    new Pair("value_to_authorize", String.valueOf(orders.getInstance().getTotalPrice())),
                    new Pair("order_number", orderNumber),
                    new Pair("buyer_first_name", String.valueOf(binding.editFirstName.getText())),
                    new Pair("buyer_last_name", String.valueOf(binding.editLastName.getText())),
                    new Pair("buyer_phone_number", String.valueOf(binding.editPhone.getText())),
                    new Pair("buyer_email", String.valueOf(binding.editEmail.getText())),
                    new Pair("buyer_document", String.valueOf(binding.editDocument.getText()))});

            // 2. Criptografia de cada valor com a chave pública do mercado
            Market keyMarket = null;
            // This is the same cache-or-preferences lookup, here used to get the market whose
            // public key encrypts the fields.
            if (BrandRepository.market == null) {
                try {
                    PreferencesStore prefs = CaltanorApplication.getDatabase();
                    if (!(prefs.getString("CURRENT_MARKET_V7").length() == 0)) {
                        String json = prefs.getString("CURRENT_MARKET_V7");
                        Intrinsics.checkNotNullParameter(json, "jp");
                        keyMarket = new Gson().fromJson(json, Market.class);
                        BrandRepository.market = keyMarket;
                    }
                } catch (Exception e) {
                    BrandRepository.market = null;
                }
            }
            keyMarket = BrandRepository.market;
            String mpayKey = keyMarket != null ? keyMarket.getMpayPublicKey() : null;
            // With no market or no key, an empty string is passed on in place of null.
            String keyBase64 = mpayKey != null ? mpayKey : "";

            PublicKey publicKey = RsaEncryption.parsePublicKey(keyBase64);
            List encryptedPairs = new ArrayList(rawData.size());
            for (Map.Entry entry : rawData.entrySet()) {
                Object key = entry.getKey();
                String encryptedValue = RsaEncryption.encrypt((String) entry.getValue(), publicKey);
                encryptedPairs.add(new Pair(key, encryptedValue));
            }
            Map<String, Object> encryptedData = MapsKt.toMap(encryptedPairs);

            CaltanorCoreConfig coreConfig = AppConfigHolder.Companion.getInstance().config;
            // This throws if the app config is unset, before any dialog appears or request is
            // sent.
            Intrinsics.checkNotNull(coreConfig);
            Map<String, Object> paymentMap = MapsKt.mapOf(new Pair[]{
                    new Pair("market_id", marketId),
                    new Pair("company", company),
                    new Pair("order_id", orderId),
                    new Pair("test_mode", coreConfig.testMode),
                    new Pair("payment", encryptedData)});

            payloadString = new JSONObject(paymentMap).toString();
            Intrinsics.checkNotNullExpressionValue(payloadString, "JSONObject(parameters).toString()");
            Intrinsics.checkNotNullParameter(activity, "context");
            // The dialog goes into the shared DialogHolder slot that other callbacks here dismiss,
            // so it can be closed from elsewhere.
            DialogHolder.dialog = new InfoDialog(activity, null, 3);

            android.app.Dialog dialog = DialogHolder.dialog;

            // It cannot be cancelled while the request runs. It is only shown if the activity is
            // not finishing.
            if (dialog != null) dialog.setCancelable(false);
            if (!activity.isFinishing()) {
                android.app.Dialog shownDialog = DialogHolder.dialog;
                if (shownDialog != null) shownDialog.show();
            }

            ApiClient tracker = ApiClient.INSTANCE;
            // PicPayResultAction gets the order id read at the start, so the result stays tied to
            // this order even if CurrentOrder changes meanwhile.
            tracker.createPicPayPayment(payloadString, new PicPayResultAction(activity, orderId));

            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows the exception as it is, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original object is thrown as is. The RuntimeException
        // return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
