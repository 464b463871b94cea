/*
 * Validation rules for the surname input: the field must not be empty, and an empty value fails
 * with "Digite seu sobrenome". One shared INSTANCE is exposed.
 */
package app.callbacks;

import com.afollestad.vvalidator.field.input.InputField;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SurnameInputConfigurer extends Lambda implements Function1 {
    public static final SurnameInputConfigurer INSTANCE = new SurnameInputConfigurer();

    public SurnameInputConfigurer() {
        super(1);
    }

    @Override
    public final Object invoke(Object fieldArg) {
        InputField field = (InputField) fieldArg;
        Intrinsics.checkNotNullParameter(field, "field");
        field.isNotEmpty().description("Digite seu sobrenome");
        return Unit.INSTANCE;
    }
}
