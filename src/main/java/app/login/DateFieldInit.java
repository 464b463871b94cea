/*
 * Adds one custom assertion to an InputField. DateFieldValidator judges whether the text is a
 * date, and a false result shows "Digite uma data válida". It holds no state, so the INSTANCE is
 * shared.
 */
package app.login;

import com.afollestad.vvalidator.field.input.InputField;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DateFieldInit extends Lambda implements Function1 {
    public static final DateFieldInit INSTANCE = new DateFieldInit();

    public DateFieldInit() {
        super(1);
    }

    @Override
    public Object invoke(Object field) {
        InputField input = (InputField) field;
        Intrinsics.checkNotNullParameter(input, "input");
        input.assertion("Digite uma data válida", DateFieldValidator.INSTANCE);
        return Unit.INSTANCE;
    }
}
