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
import databinding.PicPayCheckoutBinding;
import dialogs.DialogHolder;
import services.PaymentApi;
import services.RsaEncryption;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class PicPayPaymentCallback extends td.j_2 implements sd.l_2 {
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
    public final Object f(Object form) {
        try {
            String payloadString;

            a0.d.g((v1.d) form, "it");

            PicPayCheckoutActivity ctx = this.activity;
            int classInitMarker = PicPayCheckoutActivity.CLASS_INIT_MARKER;

            CurrentOrder.Companion p = CurrentOrder.Companion;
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
                        Market.Companion.getClass();
                        String json = prefs.getString("CURRENT_MARKET_V7");
                        a0.d.g(json, "jp");
                        market_1 = (Market) (new qa.k_2().c(json, Market.class));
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
                a0.d.o("binding");
                throw null;
            }

            // 1. Captura dos dados dos campos do formulário
            Map<String, Object> rawData = jd.o_2.m(new id.g_2[]{
                    new id.g_2("value_to_authorize", String.valueOf(p.getInstance().getTotalPrice())),
                    new id.g_2("order_number", orderNumber),
                    new id.g_2("buyer_first_name", String.valueOf(binding.editFirstName.getText())),
                    new id.g_2("buyer_last_name", String.valueOf(binding.editLastName.getText())),
                    new id.g_2("buyer_phone_number", String.valueOf(binding.editPhone.getText())),
                    new id.g_2("buyer_email", String.valueOf(binding.editEmail.getText())),
                    new id.g_2("buyer_document", String.valueOf(binding.editDocument.getText()))});

            // 2. Criptografia de cada valor com a chave pública do mercado
            Market market_2 = null;
            // The market is checked again here, so a restore that failed above is tried once more
            // before the key is read.
            if (BrandRepository.market == null) {
                try {
                    PreferencesStore prefs = CaltanorApplication.getDatabase();
                    if (!(prefs.getString("CURRENT_MARKET_V7").length() == 0)) {
                        Market.Companion.getClass();
                        String json = prefs.getString("CURRENT_MARKET_V7");
                        a0.d.g(json, "jp");
                        market_2 = (Market) (new qa.k_2().c(json, Market.class));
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
                encryptedPairs.add(new id.g_2(key, encryptedValue));
            }
            Map<String, Object> encryptedData = jd.o_2.p(encryptedPairs);

            CaltanorCoreConfig coreConfig = AppConfigHolder.Companion.getInstance().config;
            a0.d.e(coreConfig);
            Map<String, Object> paymentMap = jd.o_2.m(new id.g_2[]{
                    new id.g_2("market_id", marketId),
                    new id.g_2("company", company),
                    new id.g_2("order_id", orderId),
                    new id.g_2("test_mode", coreConfig.testMode),
                    new id.g_2("payment", encryptedData)});

            payloadString = new JSONObject(paymentMap).toString();
            a0.d.f(payloadString, "JSONObject(parameters).toString()");
            a0.d.g(ctx, "context");
            // The dialog is kept in DialogHolder so result callbacks can dismiss it. It is shown
            // only while the activity is not finishing.
            DialogHolder.dialog = new InfoDialog(ctx, null, 3);

            android.app.Dialog dlg = DialogHolder.dialog;

            if (dlg != null) dlg.setCancelable(false);
            if (!ctx.isFinishing()) {
                android.app.Dialog showDlg = DialogHolder.dialog;
                if (showDlg != null) showDlg.show();
            }

            PaymentApi api = PaymentApi.INSTANCE;
            // The result goes to PicPayResultAction with the order id. Nothing in this method
            // closes the dialog.
            PaymentApi.createPicPayPayment(payloadString, new PicPayResultAction(ctx, orderId));

            return id.n_2.a;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows the exception as it is, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
