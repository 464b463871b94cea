package app.callbacks;

import app.fields.FormScope;
import app.forms.FormBuilder;
import app.functional.Callback;
import app.intrinsics.KotlinIntrinsics;
import app.lambda.Lambda;
import app.types.OptionalResult;

public final class InputStyleConfigurator extends Lambda implements Callback {
    public static final InputStyleConfigurator INSTANCE = new InputStyleConfigurator();

    @Override
    public Object invoke(Object o) {
        FormScope input = (FormBuilder) o;
        KotlinIntrinsics.checkNotNullParameter(input, "$this$input");
        input.addRule(FieldRule.INSTANCE, FieldRuleMessage.INSTANCE);
        return OptionalResult.INSTANCE;
    }

    public InputStyleConfigurator() {
        super(1);
    }
}
