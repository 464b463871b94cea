/*
 * Sets vvalidator rules for the email input. The field must be non-empty, with the message "Digite
 * seu email", and it must pass the library's email format check, with the message "O email não é
 * válido".
 */
package app.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.afollestad.vvalidator.field.input.InputField;

public final class EmailInputConfigurator extends Lambda implements Function1 {
    /**
     * Holds no state, so one shared instance serves every form.
     */
    public static final EmailInputConfigurator INSTANCE = new EmailInputConfigurator();

    public EmailInputConfigurator() {
        super(1);
    }

    @Override
    public Object invoke(Object fieldArg) {
        InputField input = (InputField) fieldArg;
        Intrinsics.checkNotNullParameter(input, "input");
        input.isNotEmpty().description("Digite seu email");
        input.isEmail().description("O email não é válido");
        return Unit.INSTANCE;
    }
}
