/*
 * Validation rules for the state registration input: the field must not be empty, and failing
 * shows "Digite sua inscrição estadual". It returns Unit, and one shared INSTANCE is exposed.
 */
package app.callbacks;

import com.afollestad.vvalidator.field.input.InputField;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StateRegistrationInputConfigurer extends Lambda implements Function1 {
    public static final StateRegistrationInputConfigurer INSTANCE = new StateRegistrationInputConfigurer();

    public StateRegistrationInputConfigurer() {
        super(1);
    }

    @Override
    public final Object invoke(Object fieldArg) {
        InputField field = (InputField) fieldArg;
        Intrinsics.checkNotNullParameter(field, "field");
        field.isNotEmpty().description("Digite sua inscrição estadual");
        return Unit.INSTANCE;
    }
}
