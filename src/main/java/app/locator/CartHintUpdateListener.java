package app.locator;

import android.animation.ValueAnimator;

/**
 * Cart hint fades: kind 0 lights the highlight up, kind 1 fades the fade view out, both with the
 * animated value.
 */
public final class CartHintUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CartHintViewHolder owner;
    public final int kind;

    public CartHintUpdateListener(CartHintViewHolder owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float value = (Float) animator.getAnimatedValue();
        if (this.kind == 0) {
            this.owner.binding.cartHighlight.setAlpha(value);
        } else {
            this.owner.binding.fadeView.setAlpha(value);
        }
    }
}
