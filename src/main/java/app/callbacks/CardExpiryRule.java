package app.callbacks;

import com.caltanor.core.activities.OnlinePaymentActivity;

import java.util.Calendar;

public final class CardExpiryRule extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final OnlinePaymentActivity activity;

    public CardExpiryRule(OnlinePaymentActivity onlinePaymentActivity) {
        super(1);
        this.activity = onlinePaymentActivity;
    }

    @Override
    public Object invoke(Object obj) {
        com.afollestad.vvalidator.field.input.InputField formBuilder = (com.afollestad.vvalidator.field.input.InputField) obj;
        // Calendar field 1 is YEAR. It is read at every call, so the rule follows the current
        // year.
        int year = Calendar.getInstance().get(1);
        formBuilder.isNotEmpty().description("Digite o ano de validade do cartão");
        com.afollestad.vvalidator.assertion.input.InputAssertions.NumberAssertion dVar = formBuilder.isNumber();
        long j = (long) year;
        dVar.atLeast(j);
        dVar.description("Ano inválido");
        // The expiry check gets the activity and reports failures as "Cartão expirado".
        formBuilder.assertion("Cartão expirado", new CardExpiryValidator(this.activity));
        return kotlin.Unit.INSTANCE;
    }
}
