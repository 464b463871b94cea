/*
 * Zero-argument condition that returns true only when both flags are false. For example, (true,
 * false) gives false and (false, false) gives true.
 */
package app.callbacks;

public final class NotBothFlagsCheck extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final boolean first;
    public final boolean second;
    @Override
    public Object invoke() {
        return !this.first && !this.second;
    }
    public NotBothFlagsCheck(boolean first, boolean second) {
        super(0);
        this.first = first;
        this.second = second;
    }
}
