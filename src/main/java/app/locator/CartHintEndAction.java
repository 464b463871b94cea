package app.locator;

/**
 * End of the cart hint: the views snap back and the hint plays again.
 */
public final class CartHintEndAction implements Runnable {
    public final CartHintViewHolder owner;
    public final float distance;

    public CartHintEndAction(CartHintViewHolder owner, float distance) {
        this.owner = owner;
        this.distance = distance;
    }

    @Override
    public void run() {
        this.owner.resetAnimation();
    }
}
