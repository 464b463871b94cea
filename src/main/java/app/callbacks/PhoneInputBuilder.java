/*
 * Configures the phone input for the validator. The field must be non-empty, and its text length
 * must be between 15 and 16 characters inclusive, with a separate message for each rule.
 */
package app.callbacks;

import com.afollestad.vvalidator.field.input.InputField;
import com.afollestad.vvalidator.assertion.input.InputAssertions.LengthAssertion;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PhoneInputBuilder extends Lambda implements Function1 {
    public static final PhoneInputBuilder INSTANCE = new PhoneInputBuilder();
    public PhoneInputBuilder() {
        super(1);
    }
    @Override
    public Object invoke(Object fieldArg) {
        InputField field = (InputField)fieldArg;
        Intrinsics.checkNotNullParameter(field, "field");
        
        field.isNotEmpty().description("Digite seu telefone");
        
        LengthAssertion length = field.length();        
        // Both bounds are inclusive: 14 characters fails, 15 and 16 pass, and 17 fails.
        length.atLeast(15);
        length.atMost(16);
        length.description("O telefone inserido é inválido");

        return Unit.INSTANCE;
    }
}
