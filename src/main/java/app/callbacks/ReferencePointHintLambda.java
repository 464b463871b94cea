/*
 * A stateless validation rule, shared through the single INSTANCE built in the static initializer.
 * It makes the given input field required and attaches a fixed Portuguese description to that
 * rule. A null field fails with Kotlin's null-parameter exception.
 */
package app.callbacks;

import com.afollestad.vvalidator.field.input.InputField;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReferencePointHintLambda extends Lambda implements Function1 {
    public static final ReferencePointHintLambda INSTANCE;

    static {
        INSTANCE = new ReferencePointHintLambda();
    }

    @Override
    public Object invoke(Object formObject) {
        InputField form = (InputField)formObject;
        Intrinsics.checkNotNullParameter(form, "form");
        form.isNotEmpty().description("Digite um ponto de referência");
        return Unit.INSTANCE;
    }

    public ReferencePointHintLambda() {
        super(1);
    }
}
