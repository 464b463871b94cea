package app.callbacks;

/**
 * Returns true only when both flags are false.
 */
public final class NotBothFlagsCheck extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final boolean flag1;
    public final boolean flag2;
    @Override
    public Object invoke() {
        return !this.flag1 && !this.flag2;
    }
    public NotBothFlagsCheck(boolean first, boolean second) {
        super(0);
        this.flag1 = first;
        this.flag2 = second;
    }
}
