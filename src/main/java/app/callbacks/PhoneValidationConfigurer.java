/*
 * Stateless validator setup for a phone input: the field must be 15 or 16 characters long, and
 * failures show a fixed Portuguese message.
 */
package app.callbacks;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import com.afollestad.vvalidator.assertion.input.InputAssertions.LengthAssertion;
import com.afollestad.vvalidator.field.input.InputField;

public final class PhoneValidationConfigurer extends Lambda implements Function1 {
    /**
     * One shared instance serves every caller, since the lambda captures nothing.
     */
    public static final PhoneValidationConfigurer INSTANCE = new PhoneValidationConfigurer();

    public PhoneValidationConfigurer() {
        super(1);
    }

    @Override
    public Object invoke(Object fieldArg) {
        InputField formBuilder = (InputField) fieldArg;
        Intrinsics.checkNotNullParameter(formBuilder, "formBuilder");
        LengthAssertion length = formBuilder.length();
        // Both bounds are inclusive, so lengths 15 and 16 pass while 14 and 17 fail. Every
        // character in the field's text counts toward the length.
        length.atLeast(15);
        length.atMost(16);
        length.description("O telefone inserido é inválido");
        return Unit.INSTANCE;
    }
}
