/*
 * Sets vvalidator rules for the phone input. The field must be non-empty, with the message "Digite
 * seu telefone", and its length must be between 15 and 16 characters, with the message "O telefone
 * inserido é inválido".
 */
package app.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.afollestad.vvalidator.assertion.input.InputAssertions.LengthAssertion;
import com.afollestad.vvalidator.field.input.InputField;

public final class PhoneInputConfigurator extends Lambda implements Function1 {
    public static final PhoneInputConfigurator INSTANCE = new PhoneInputConfigurator();

    public PhoneInputConfigurator() {
        super(1);
    }

    @Override
    public Object invoke(Object fieldArg) {
        InputField phoneInput = (InputField) fieldArg;
        Intrinsics.checkNotNullParameter(phoneInput, "phoneInput");
        phoneInput.isNotEmpty().description("Digite seu telefone");
        LengthAssertion length = phoneInput.length();
        // Both bounds are inclusive and count the raw text, so any formatting characters count
        // too. For example, 14 characters fail and 15 or 16 pass.
        length.atLeast(15);
        length.atMost(16);
        length.description("O telefone inserido é inválido");
        return Unit.INSTANCE;
    }
}
