/*
 * A single stateless Function1 configures a vvalidator InputField. It passes FieldRule as the
 * condition and NotEmptyFieldRule as the block that registers the assertions, so those assertions
 * apply only while the condition holds.
 */
package app.callbacks;

import com.afollestad.vvalidator.field.FormField;
import com.afollestad.vvalidator.field.input.InputField;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class InputStyleConfigurator extends Lambda implements Function1 {
    public static final InputStyleConfigurator INSTANCE = new InputStyleConfigurator();

    @Override
    public Object invoke(Object fieldArg) {
        FormField input = (InputField) fieldArg;
        Intrinsics.checkNotNullParameter(input, "input");
        // FieldRule is the condition argument and NotEmptyFieldRule is the builder run against the
        // field.
        input.conditional(FieldRule.INSTANCE, NotEmptyFieldRule.INSTANCE);
        return Unit.INSTANCE;
    }

    public InputStyleConfigurator() {
        super(1);
    }
}
