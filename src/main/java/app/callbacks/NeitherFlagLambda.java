/*
 * A no-argument Kotlin function that captures two booleans when it is built and returns a boxed
 * true only when both are false.
 */
package app.callbacks;

public final class NeitherFlagLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final boolean firstFlag;
    public final boolean secondFlag;

    @Override
    public Object invoke() {
        return !this.firstFlag && !this.secondFlag;
    }

    public NeitherFlagLambda(boolean firstFlag, boolean secondFlag) {
        super(0);
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }
}
