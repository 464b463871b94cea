package app.callbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Condition of InputStyleConfigurator's conditional block (no caller shows one: always on).
 */
public final class FieldRule extends Lambda implements Function0 {
    public static final FieldRule INSTANCE = new FieldRule();

    public FieldRule() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Boolean.TRUE;
    }
}
