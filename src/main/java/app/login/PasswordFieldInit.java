/*
 * Adds one not-empty rule to an InputField, and its failure message asks for the password. No
 * length or format check is made. It holds no state, so the single INSTANCE is shared.
 */
package app.login;

import com.afollestad.vvalidator.field.input.InputField;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PasswordFieldInit extends Lambda implements Function1 {
    public static final PasswordFieldInit INSTANCE = new PasswordFieldInit();

    public PasswordFieldInit() {
        super(1);
    }

    @Override
    public Object invoke(Object field) {
        InputField input = (InputField) field;
        Intrinsics.checkNotNullParameter(input, "input");
        input.isNotEmpty().description("Digite sua senha");
        return Unit.INSTANCE;
    }
}
