/*
 * Adds the name field's required rule to a vvalidator input field as a one-argument Kotlin
 * function.
 */
package app.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.afollestad.vvalidator.field.input.InputField;

/**
 * It holds no state, so the single INSTANCE serves every form.
 */
public final class FirstNameFieldConfigurator extends Lambda implements Function1 {
    public static final FirstNameFieldConfigurator INSTANCE = new FirstNameFieldConfigurator();

    public FirstNameFieldConfigurator() {
        super(1);
    }

    @Override
    public Object invoke(Object fieldArg) {
        InputField input = (InputField) fieldArg;
        // The field passed in must not be null.
        Intrinsics.checkNotNullParameter(input, "input");
        // Only checks for non-empty input. Unlike NameInputConfigurator, a single name with no
        // surname passes.
        input.isNotEmpty().description("Digite seu nome");
        return Unit.INSTANCE;
    }
}
