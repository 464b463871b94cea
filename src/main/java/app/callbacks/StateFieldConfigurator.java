/*
 * A single stateless Function1 configures the state (UF) InputField with vvalidator. The field
 * must be non-empty, with the message "Digite seu estado", and must be exactly 2 characters long,
 * with its own message. For example, "SP" passes, while "São Paulo" fails the length rule.
 */
package app.callbacks;

import com.afollestad.vvalidator.field.input.InputField;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import com.afollestad.vvalidator.assertion.input.InputAssertions.LengthAssertion;

public final class StateFieldConfigurator extends Lambda implements Function1 {
    public static final StateFieldConfigurator INSTANCE = new StateFieldConfigurator();

    @Override
    public Object invoke(Object fieldArg) {
        InputField input = (InputField) fieldArg;
        Intrinsics.checkNotNullParameter(input, "input");
        input.isNotEmpty().description("Digite seu estado");
        // length() returns a separate assertion, so exactly(2) and the description below attach to
        // the length rule, not to the non-empty rule.
        LengthAssertion length = input.length();
        length.exactly(2);
        length.description("A UF deve ter apenas 2 caracteres");
        return Unit.INSTANCE;
    }

    public StateFieldConfigurator() {
        super(1);
    }
}
