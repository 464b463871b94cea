/*
 * A shared configurator for an email input. Applied to an InputField, it adds two checks in order,
 * non-empty and then valid email format, each with its own Portuguese failure message.
 */
package app.callbacks;

import kotlin.Unit;
import com.afollestad.vvalidator.field.input.InputField;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EmailInputConfigurator2 extends Lambda<Unit> implements Function1<InputField, Unit> {

    public static final EmailInputConfigurator2 INSTANCE = new EmailInputConfigurator2();

    public EmailInputConfigurator2() {
        super(1);
    }

    @Override
    public Unit invoke(InputField formBuilder) {
        formBuilder.isNotEmpty().description("Digite seu E-mail");
        formBuilder.isEmail().description("O e-mail inserido é inválido");
        return Unit.INSTANCE;
    }
}
