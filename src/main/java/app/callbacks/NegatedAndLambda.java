/*
 * Zero-argument condition that yields true only when negated is false and required is true. Both
 * flags are fixed at construction.
 */
package app.callbacks;

public final class NegatedAndLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final boolean negated;
    public final boolean required;
    public NegatedAndLambda(boolean negated, boolean required) { super(0); this.negated = negated; this.required = required; }
    @Override
    public Object invoke() { return !negated && required; }
}
