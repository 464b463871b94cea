/*
 * Card payment screen for an order that has already been placed. onCreate builds a validated form
 * whose field rules depend on whether the chosen payment company is a linx_pay card, and the pay
 * button hands the form to OnlinePaymentSubmitter. submitPayment then shows a blocking loading
 * dialog and posts the card data to the current order's card_payments endpoint. Every outcome goes
 * to AntifraudResultHandler, which can use hideLoading, refreshPayment and completePayment to
 * close the dialog, rebuild the form or move on to the confirmation screen.
 */
package com.caltanor.core.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.vvalidator.FormsKt;
import com.caltanor.core.enums.AntifraudStatus;
import com.caltanor.core.model.PaymentType;
import com.caltanor.core.model.UserProfile;
import com.caltanor.core.singletons.CurrentOrder;
import com.github.kittinunf.fuel.core.FuelError;
import com.github.kittinunf.fuel.core.Method;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.result.Result;
import com.google.gson.Gson;

import org.json.JSONObject;

import app.callbacks.AntifraudResultHandler;
import app.callbacks.CardInputConfigurer;
import app.callbacks.CardNumberInputBuilder;
import app.callbacks.CepInputConfigurator;
import app.callbacks.CpfFieldRule;
import app.callbacks.FocusChangeDispatcher;
import app.callbacks.InputFieldsConfigurator;
import app.callbacks.IsLinxPayCheck;
import app.callbacks.NameInputConfigurator;
import app.callbacks.OnlinePaymentInputAction;
import app.callbacks.OnlinePaymentSubmitter;
import app.callbacks.PhoneInputConfigurator;
import app.callbacks.StateFieldConfigurator;
import app.delivery.InfoDialog;
import caltanor.fgl.com.donadecasa.R;
import caltanor.fgl.com.donadecasa.databinding.ActivityOnlinePaymentBinding;
import dialogs.DialogHolder;
import http.HttpRequestsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import locator.CardData;
import locator.OrderPayload;
import services.ApiClient;

/**
 * Card payment of the placed order: the card form (rules per field, CEP lookup on leaving the CEP
 * field), then the payment, whose antifraud answer goes to AntifraudResultHandler.
 */
public class OnlinePaymentActivity extends AppCompatActivity {
    public ActivityOnlinePaymentBinding binding;
    public CardData card;
    public UserProfile profile;
    public int attempts;
    /**
     * Read only by completePayment: when it is true, the confirmation screen receives the
     * antifraud pending message as an extra.
     */
    public boolean antifraudPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOnlinePaymentBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        profile = UserProfile.Companion.load();
        // Leaving the CEP field triggers the address lookup through FocusChangeDispatcher.
        binding.cepEditText.setOnFocusChangeListener(new FocusChangeDispatcher(this));

        // A linx_pay card is the market's own card: its number must carry the card's BIN, and it
        // has no expiry or CVV. No saved card exists in the app, so the first flag stays false.
        PaymentType paymentType = CurrentOrder.Companion.getInstance().getPaymentType();
        // A missing payment type gives a null company to the linx_pay check.
        boolean linxPay = new IsLinxPayCheck(paymentType == null ? null : paymentType.getCompany()).invoke();
        // Registers one validator per field under its display name. The card number, month, year
        // and CVV rules get the linxPay flag, and month and year also get this activity.
        Function1 builder = form -> {
            com.afollestad.vvalidator.form.Form f = (com.afollestad.vvalidator.form.Form) form;
            f.input(binding.cardNumber, "Número do cartão", false, new CardNumberInputBuilder(false, linxPay));
            f.input(binding.cardHolderName, "Nome", false, NameInputConfigurator.INSTANCE);
            f.input(binding.mesCartao, "Mês", false, new OnlinePaymentInputAction(false, linxPay, this));
            f.input(binding.anoCartao, "Ano", false, new InputFieldsConfigurator(false, linxPay, this));
            f.input(binding.cvv, "CVV", false, new CardInputConfigurer(false, linxPay));
            f.input(binding.document, "CPF", false, CpfFieldRule.INSTANCE);
            f.input(binding.phone, "Telefone", false, PhoneInputConfigurator.INSTANCE);
            f.input(binding.cepEditText, "CEP", false, CepInputConfigurator.INSTANCE);
            f.input(binding.stateInput, "UF", false, StateFieldConfigurator.INSTANCE);
            // Submission runs only through payButton, after the vvalidator form has checked the
            // fields.
            f.submitWith(R.id.payButton, new OnlinePaymentSubmitter(this));
            return Unit.INSTANCE;
        };
        FormsKt.form(this, builder);
    }

    /**
     * Sends the card payment of the current order; the answer's antifraud_status goes to
     * AntifraudResultHandler, a failure with its HTTP status.
     */
    public void submitPayment(OrderPayload payload) {
        // The dialog is non-cancelable and is stored in DialogHolder so hideLoading can dismiss it
        // later.
        DialogHolder.dialog = new InfoDialog(this, null, 3);
        DialogHolder.dialog.setCancelable(false);
        DialogHolder.dialog.show();
        Function3<Object, Object, Object, Unit> handler = (request, response, result) -> {
            // component2 of the Fuel Result is the error, which is null on success.
            FuelError error = ((Result<?, FuelError>) result).component2();
            if (error != null) {
                // On failure the handler gets the error text, the HTTP status code and no
                // antifraud status.
                new AntifraudResultHandler(this, ((Response) response).getStatusCode()).invoke(HttpRequestsKt.errorText(error), null);
                return Unit.INSTANCE;
            }
            AntifraudStatus status = null;
            try {
                // optString gives "" when antifraud_status is missing. valueOf then throws for ""
                // or any name AntifraudStatus lacks, and the catch leaves status null.
                status = AntifraudStatus.valueOf(new JSONObject(HttpRequestsKt.responseText((Result) result)).optString("antifraud_status"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Status code 0 marks a successful request. The parsed status, possibly null, decides
            // what the handler does.
            new AntifraudResultHandler(this, 0).invoke(null, status);
            return Unit.INSTANCE;
        };
        // The order id in the path comes from the CurrentOrder singleton, which
        // OrderFinalizationActivity sets after placing the order.
        HttpRequestsKt.storedTokenRequest(ApiClient.baseUrl + "/orders/" + CurrentOrder.Companion.getInstance().getId() + "/card_payments",
                Method.POST, new Gson().toJson(payload), null).response((Function3) handler);
    }

    public void refreshPayment() {
        // recreate runs onCreate again, rebuilding the form and reloading the profile.
        recreate();
    }

    public void hideLoading() {
        // Dismisses only a dialog that is still showing, so a repeated call does nothing.
        if (DialogHolder.dialog != null && DialogHolder.dialog.isShowing()) {
            DialogHolder.dialog.dismiss();
        }
    }

    public void completePayment() {
        Intent intent = new Intent(this, ConfirmationActivity.class);
        // The confirmation screen receives the pending-analysis message only while the antifraud
        // check is pending.
        if (antifraudPending) {
            intent.putExtra("UNDER_ANTIFRAUD_ANALISIS", getString(R.string.antifraud_pending_message));
        }
        startActivity(intent);
        finish();
    }
}
