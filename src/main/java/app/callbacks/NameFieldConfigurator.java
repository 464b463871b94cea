/*
 * A single stateless Function1 configures a name InputField with two vvalidator assertions. The
 * first requires the field to be non-empty, with the message "Digite seu nome". The second runs
 * FullNameSplitValidator with a message asking for first and last name.
 */
package app.callbacks;

import com.afollestad.vvalidator.field.input.InputField;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class NameFieldConfigurator extends Lambda implements Function1 {
    public static final NameFieldConfigurator INSTANCE = new NameFieldConfigurator();

    @Override
    public Object invoke(Object fieldArg) {
        InputField input = (InputField) fieldArg;
        Intrinsics.checkNotNullParameter(input, "input");
        input.isNotEmpty().description("Digite seu nome");
        // The first argument is the failure message shown when FullNameSplitValidator rejects the
        // text.
        input.assertion("É necessario nome e sobrenome", FullNameSplitValidator.INSTANCE);
        return Unit.INSTANCE;
    }

    public NameFieldConfigurator() {
        super(1);
    }
}
