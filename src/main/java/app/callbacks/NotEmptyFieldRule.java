/*
 * A stateless rule block: each call calls isNotEmpty on the InputField it is given and returns
 * Unit.
 */
package app.callbacks;

import com.afollestad.vvalidator.field.input.InputField;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Rule block of InputStyleConfigurator's conditional: the field must not be empty.
 */
public final class NotEmptyFieldRule extends Lambda implements Function1 {
    /**
     * It holds no state, so this one shared copy serves every form.
     */
    public static final NotEmptyFieldRule INSTANCE = new NotEmptyFieldRule();

    public NotEmptyFieldRule() {
        super(1);
    }

    @Override
    public Object invoke(Object fieldArg) {
        ((InputField) fieldArg).isNotEmpty();
        return Unit.INSTANCE;
    }
}
