/*
 * Sets vvalidator rules for the CEP input. The field must be non-empty, with the message "Digite
 * seu cep", and it must pass CepLengthValidator or show "CEP Inválido".
 */
package app.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.afollestad.vvalidator.field.input.InputField;

public final class CepInputConfigurator extends Lambda implements Function1 {
    /**
     * Holds no state, so this one shared instance serves every form.
     */
    public static final CepInputConfigurator INSTANCE = new CepInputConfigurator();

    public CepInputConfigurator() {
        super(1);
    }

    @Override
    public Object invoke(Object fieldArg) {
        InputField input = (InputField) fieldArg;
        Intrinsics.checkNotNullParameter(input, "input");
        input.isNotEmpty().description("Digite seu cep");
        input.assertion("CEP Inválido", CepLengthValidator.INSTANCE);
        return Unit.INSTANCE;
    }
}
