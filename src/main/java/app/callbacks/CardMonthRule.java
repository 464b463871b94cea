/*
 * Adds the month field's rules to a vvalidator input field when invoked as a one-argument Kotlin
 * function.
 */
package app.callbacks;

import com.afollestad.vvalidator.field.input.InputField;
import com.caltanor.core.activities.OnlinePaymentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Rules of the card's expiry month (the year has CardExpiryRule).
 */
public final class CardMonthRule extends Lambda implements Function1 {
    public final OnlinePaymentActivity activity;

    public CardMonthRule(OnlinePaymentActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object fieldArg) {
        InputField input = (InputField) fieldArg;
        // The field passed in must not be null.
        Intrinsics.checkNotNullParameter(input, "input");
        // An empty field fails with the prompt to type the month.
        input.isNotEmpty().description("Digite o mês de validade do cartão");
        // Only a lower bound is set, so 0 fails with the invalid-month message while 1 passes.
        input.isNumber().atLeast(1L).description("Mês inválido");
        return Unit.INSTANCE;
    }
}
