package app.callbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Condition of the CVV rules: true only when both flags are false.
 */
public final class CvvRequiredCheck extends Lambda implements Function0 {
    public final boolean first;
    public final boolean second;

    public CvvRequiredCheck(boolean first, boolean second) {
        super(0);
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke() {
        return !this.first && !this.second;
    }
}
