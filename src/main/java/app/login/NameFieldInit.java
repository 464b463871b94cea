/*
 * Adds two rules to an InputField. A not-empty rule asks for the full name. A custom assertion
 * backed by HasMultipleWords then fails with a request for first and last name. It holds no state,
 * so INSTANCE is shared.
 */
package app.login;

import com.afollestad.vvalidator.field.input.InputField;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NameFieldInit extends Lambda implements Function1 {
    public static final NameFieldInit INSTANCE = new NameFieldInit();

    public NameFieldInit() {
        super(1);
    }

    @Override
    public Object invoke(Object field) {
        InputField input = (InputField) field;
        Intrinsics.checkNotNullParameter(input, "input");
        input.isNotEmpty().description("Digite seu nome completo");
        input.assertion("É necessario nome e sobrenome", HasMultipleWords.INSTANCE);
        return Unit.INSTANCE;
    }
}
