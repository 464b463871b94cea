package app.callbacks;

import app.forms.FormBuilder;
import app.functional.Callback;
import app.intrinsics.KotlinIntrinsics;
import app.lambda.Lambda;
import app.types.OptionalResult;

public final class NameFieldConfigurator extends Lambda implements Callback {
    public static final NameFieldConfigurator INSTANCE = new NameFieldConfigurator();

    @Override
    public Object invoke(Object o) {
        FormBuilder input = (FormBuilder) o;
        KotlinIntrinsics.checkNotNullParameter(input, "$this$input");
        input.requireNotEmpty().description = "Digite seu nome";
        input.assertMatches("É necessario nome e sobrenome", NameValidator.INSTANCE);
        return OptionalResult.INSTANCE;
    }

    public NameFieldConfigurator() {
        super(1);
    }
}
