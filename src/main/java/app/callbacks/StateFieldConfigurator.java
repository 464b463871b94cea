package app.callbacks;

import app.forms.FormBuilder;
import app.functional.Callback;
import app.intrinsics.KotlinIntrinsics;
import app.lambda.Lambda;
import app.types.OptionalResult;
import validation.FieldConfig;

public final class StateFieldConfigurator extends Lambda implements Callback {
    public static final StateFieldConfigurator INSTANCE = new StateFieldConfigurator();

    @Override
    public Object invoke(Object o) {
        FormBuilder input = (FormBuilder) o;
        KotlinIntrinsics.checkNotNullParameter(input, "$this$input");
        input.requireNotEmpty().description = "Digite seu estado";
        FieldConfig config = input.requireLength();
        config.exactly(2);
        config.description = "A UF deve ter apenas 2 caracteres";
        return OptionalResult.INSTANCE;
    }

    public StateFieldConfigurator() {
        super(1);
    }
}
