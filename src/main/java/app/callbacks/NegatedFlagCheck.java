/*
 * Shared singleton callback that returns true when the cart manager's dirty flag is false, and
 * false when the flag is set.
 */
package app.callbacks;

import app.cart.CartManager;

public final class NegatedFlagCheck extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final NegatedFlagCheck instance = new NegatedFlagCheck();

    @Override
    public Object invoke() {
        return Boolean.valueOf(!CartManager.Companion.getInstance().getDirty());
    }

    public NegatedFlagCheck() {
        super(0);
    }
}
