/*
 * Builds the validation rules for the card expiry year. The field must be non-empty and a number
 * no lower than the current year. It must also pass the CardExpiryValidator check bound to the
 * payment activity, which reports "Cartão expirado" on failure.
 */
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
    public Object invoke(Object fieldArg) {
        com.afollestad.vvalidator.field.input.InputField formBuilder = (com.afollestad.vvalidator.field.input.InputField) fieldArg;
        // The year is read at every call, so the rule follows the current year.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        formBuilder.isNotEmpty().description("Digite o ano de validade do cartão");
        com.afollestad.vvalidator.assertion.input.InputAssertions.NumberAssertion yearAssertion = formBuilder.isNumber();
        long minimumYear = year;
        // A year below the current one fails with "Ano inválido"; the current year itself passes
        // this check.
        yearAssertion.atLeast(minimumYear);
        yearAssertion.description("Ano inválido");
        formBuilder.assertion("Cartão expirado", new CardExpiryValidator(this.activity));
        return kotlin.Unit.INSTANCE;
    }
}
