/*
 * Adds a minimum-length rule to a vvalidator input field; it holds no state, so one shared
 * INSTANCE serves every caller.
 */
package app.callbacks;

import com.afollestad.vvalidator.field.input.InputField;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Card-number rule of an ordinary card: 16 digits or more.
 */
public final class CardNumberLengthRule extends Lambda implements Function1 {
    public static final CardNumberLengthRule INSTANCE = new CardNumberLengthRule();

    public CardNumberLengthRule() {
        super(1);
    }

    /**
     * Length counts characters of the text, so 15 characters fail with the message and 16 or more
     * pass.
     */
    @Override
    public Object invoke(Object fieldArg) {
        ((InputField) fieldArg).length().atLeast(16).description("O número do cartão é inválido");
        return Unit.INSTANCE;
    }
}
