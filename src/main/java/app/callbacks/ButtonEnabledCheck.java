/*
 * Zero-argument check that yields true only when both flags captured at construction are false,
 * and false as soon as either one is set.
 */
package app.callbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ButtonEnabledCheck extends Lambda implements Function0 {
    public final boolean primary;
    public final boolean secondary;

    public ButtonEnabledCheck(boolean primary, boolean secondary) {
        super(0);
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public Object invoke() {
        if (!this.primary && !this.secondary) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }
}
