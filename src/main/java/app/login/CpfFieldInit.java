/*
 * One-argument function that sets up validation on an InputField: it adds a not-empty rule whose
 * failure message asks for the CPF. It holds no state, so the single INSTANCE is shared.
 */
package app.login;

import com.afollestad.vvalidator.field.input.InputField;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CpfFieldInit extends Lambda implements Function1 {
    public static final CpfFieldInit INSTANCE = new CpfFieldInit();

    public CpfFieldInit() {
        super(1);
    }

    @Override
    public Object invoke(Object field) {
        InputField input = (InputField) field;
        Intrinsics.checkNotNullParameter(input, "input");
        input.isNotEmpty().description("Digite seu CPF");
        return Unit.INSTANCE;
    }
}
