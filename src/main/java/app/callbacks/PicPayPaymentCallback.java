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
import services.AnalyticsTracker;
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

    /**
     * On form submit, builds the PicPay payment request. Each buyer field is encrypted with the
     * market's public key and wrapped with order and market data. The request is then sent while a
     * non-cancellable dialog blocks the screen.
     */
    @Override
    public final Object invoke(Object form) {
        try {
            String payloadString;

            Intrinsics.checkNotNullParameter((FormResult) form, "it");

            PicPayCheckoutActivity ctx = this.activity;

            CurrentOrder.Provider p = CurrentOrder.Companion;
            int orderId = p.getInstance().getId();
            String orderNumber = p.getInstance().getOrderNumber();
            // A missing order number or market id is sent as an empty string, never null.
            if (orderNumber == null) orderNumber = "";
            PaymentType pt = p.getInstance().getPaymentType();
            String company = pt != null ? pt.getCompany() : null;

            Market market_1 = null;

            // When no market is cached, it is restored from the stored JSON. A parse failure
            // leaves the cache null and the market id empty.
            if (BrandRepository.market == null) {
                try {
                    PreferencesStore prefs = CaltanorApplication.getDatabase();
                    if (!(prefs.getString("CURRENT_MARKET_V7").length() == 0)) {
                        String json = prefs.getString("CURRENT_MARKET_V7");
                        Intrinsics.checkNotNullParameter(json, "jp");
                        market_1 = (Market) (new Gson().fromJson(json, Market.class));
                        BrandRepository.market = market_1;
                    }
                } catch (Exception e) {
                    BrandRepository.market = null;
                }
            }
            market_1 = BrandRepository.market;

            String marketId = market_1 != null ? market_1.getId() : null;
            if (marketId == null) marketId = "";

            PicPayCheckoutBinding binding = ctx.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            // 1. Captura dos dados dos campos do formulário
            Map<String, Object> rawData = MapsKt.mapOf(new Pair[]{
                    new Pair("value_to_authorize", String.valueOf(p.getInstance().getTotalPrice())),
                    new Pair("order_number", orderNumber),
                    new Pair("buyer_first_name", String.valueOf(binding.editFirstName.getText())),
                    new Pair("buyer_last_name", String.valueOf(binding.editLastName.getText())),
                    new Pair("buyer_phone_number", String.valueOf(binding.editPhone.getText())),
                    new Pair("buyer_email", String.valueOf(binding.editEmail.getText())),
                    new Pair("buyer_document", String.valueOf(binding.editDocument.getText()))});

            // 2. Criptografia de cada valor com a chave pública do mercado
            Market market_2 = null;
            // The market is checked again here, so a restore that failed above is tried once more
            // before the key is read.
            if (BrandRepository.market == null) {
                try {
                    PreferencesStore prefs = CaltanorApplication.getDatabase();
                    if (!(prefs.getString("CURRENT_MARKET_V7").length() == 0)) {
                        String json = prefs.getString("CURRENT_MARKET_V7");
                        Intrinsics.checkNotNullParameter(json, "jp");
                        market_2 = (Market) (new Gson().fromJson(json, Market.class));
                        BrandRepository.market = market_2;
                    }
                } catch (Exception e) {
                    BrandRepository.market = null;
                }
            }
            market_2 = BrandRepository.market;
            String mpayKey = market_2 != null ? market_2.getMpayPublicKey() : null;
            String keyBase64 = mpayKey != null ? mpayKey : "";

            PublicKey publicKey = RsaEncryption.parsePublicKey(keyBase64);
            // Each value is encrypted on its own while the keys stay plain, so field names are
            // readable but contents are not. The total price and order number are encrypted too.
            List encryptedPairs = new ArrayList(rawData.size());
            for (Map.Entry entry : rawData.entrySet()) {
                Object key = entry.getKey();
                String encryptedValue = RsaEncryption.encrypt((String) entry.getValue(), publicKey);
                encryptedPairs.add(new Pair(key, encryptedValue));
            }
            Map<String, Object> encryptedData = MapsKt.toMap(encryptedPairs);

            CaltanorCoreConfig coreConfig = AppConfigHolder.Companion.getInstance().config;
            Intrinsics.checkNotNull(coreConfig);
            Map<String, Object> paymentMap = MapsKt.mapOf(new Pair[]{
                    new Pair("market_id", marketId),
                    new Pair("company", company),
                    new Pair("order_id", orderId),
                    new Pair("test_mode", coreConfig.testMode),
                    new Pair("payment", encryptedData)});

            payloadString = new JSONObject(paymentMap).toString();
            Intrinsics.checkNotNullExpressionValue(payloadString, "JSONObject(parameters).toString()");
            Intrinsics.checkNotNullParameter(ctx, "context");
            // The dialog is kept in DialogHolder so result callbacks can dismiss it. It is shown
            // only while the activity is not finishing.
            DialogHolder.dialog = new InfoDialog(ctx, null, 3);

            android.app.Dialog dlg = DialogHolder.dialog;

            if (dlg != null) dlg.setCancelable(false);
            if (!ctx.isFinishing()) {
                android.app.Dialog showDlg = DialogHolder.dialog;
                if (showDlg != null) showDlg.show();
            }

            AnalyticsTracker api = AnalyticsTracker.INSTANCE;
            // The result goes to PicPayResultAction with the order id. Nothing in this method
            // closes the dialog.
            api.createPicPayPayment(payloadString, new PicPayResultAction(ctx, orderId));

            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows the exception as it is, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
