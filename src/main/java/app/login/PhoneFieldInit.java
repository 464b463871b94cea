/*
 * Sets up the phone InputField with a not-empty rule and a length rule. The length rule requires
 * the text to be 13 to 14 characters long, and it carries its own invalid-phone message. It holds
 * no state, so INSTANCE is shared.
 */
package app.login;

import com.afollestad.vvalidator.assertion.input.InputAssertions.LengthAssertion;
import com.afollestad.vvalidator.field.input.InputField;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PhoneFieldInit extends Lambda implements Function1 {
    public static final PhoneFieldInit INSTANCE = new PhoneFieldInit();

    public PhoneFieldInit() {
        super(1);
    }

    @Override
    public Object invoke(Object field) {
        InputField input = (InputField) field;
        Intrinsics.checkNotNullParameter(input, "input");
        input.isNotEmpty().description("Digite seu celular");
        LengthAssertion lengthRule = input.length();
        // The length counts every character in the field's text; for example, a 12-character entry
        // fails the lower bound.
        lengthRule.atLeast(13);
        lengthRule.atMost(14);
        lengthRule.description("O celular inserido é inválido");
        return Unit.INSTANCE;
    }
}
