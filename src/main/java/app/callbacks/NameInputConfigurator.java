/*
 * Sets vvalidator rules for the name input. A FullNameSplitValidator assertion requires at least
 * two space-separated words and fails with "Insira seu nome e sobrenome". A non-empty check adds
 * the message "Digite seu nome".
 */
package app.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.afollestad.vvalidator.field.input.InputField;

public final class NameInputConfigurator extends Lambda implements Function1 {
    public static final NameInputConfigurator INSTANCE = new NameInputConfigurator();

    public NameInputConfigurator() {
        super(1);
    }

    @Override
    public Object invoke(Object fieldArg) {
        InputField input = (InputField) fieldArg;
        Intrinsics.checkNotNullParameter(input, "input");
        input.assertion("Insira seu nome e sobrenome", FullNameSplitValidator.INSTANCE);
        input.isNotEmpty().description("Digite seu nome");
        return Unit.INSTANCE;
    }
}
