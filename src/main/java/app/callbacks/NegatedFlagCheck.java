package app.callbacks;

import app.cart.CartManager;

/**
 * Returns true when the cart singleton's dirty flag is false.
 */
public final class NegatedFlagCheck extends td.j_2 implements sd.a {
    public static final NegatedFlagCheck instance = new NegatedFlagCheck();

    @Override
    public Object invoke() {
        return Boolean.valueOf(!CartManager.Companion.getSingleton().dirty);
    }

    public NegatedFlagCheck() {
        super(0);
    }
}
