package app.locator;

import android.animation.ValueAnimator;

/**
 * Last cart stage: fades the highlight out with the animated value.
 */
public final class CartHintFadeListener implements ValueAnimator.AnimatorUpdateListener {
    public final CartHintViewHolder owner;

    public CartHintFadeListener(CartHintViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        this.owner.binding.cartHighlight.setAlpha((Float) animator.getAnimatedValue());
    }
}
