package app.callbacks;

import com.afollestad.vvalidator.field.input.InputField;
import com.afollestad.vvalidator.assertion.input.InputAssertions.LengthAssertion;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Sets up the phone input with a hint, two numeric settings and an invalid-number message.
 */
public final class PhoneInputBuilder extends Lambda implements Function1 {
    public static final PhoneInputBuilder INSTANCE = new PhoneInputBuilder();
    public PhoneInputBuilder() {
        super(1);
    }
    @Override
    public Object invoke(Object p1) {
        InputField field = (InputField)p1;
        Intrinsics.checkNotNullParameter(field, "$this$input");
        
        field.isNotEmpty().description("Digite seu telefone");
        
        LengthAssertion p3 = field.length();        
        // The settings are applied before the error message is set.
        p3.atLeast(15);
        p3.atMost(16);
        p3.description("O telefone inserido é inválido");

        return Unit.INSTANCE;
    }
}
