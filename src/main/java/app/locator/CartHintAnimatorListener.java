package app.locator;

import android.animation.Animator;
import android.animation.ValueAnimator;

/**
 * Second cart stage, started when the first fade-out ends. It runs another 1000 ms fade and raises
 * the icon by 200 × distance px, so density 3.0 gives -600 px.
 */
public final class CartHintAnimatorListener implements Animator.AnimatorListener {
    public final CartHintViewHolder owner;

    public final float distance;

    public CartHintAnimatorListener(CartHintViewHolder owner, float distance) {
        this.owner = owner;
        this.distance = distance;
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        ValueAnimator fadeOutAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        fadeOutAnimator.setDuration(1000L);
        fadeOutAnimator.addUpdateListener(new CartHintFadeListener(this.owner));
        fadeOutAnimator.start();
        this.owner.binding.cartIcon.animate().translationX(0.0f).translationY(this.distance * -200.0f).setDuration(1000L);
        // CartHintEndAction runs after the icon's upward move completes.
        this.owner.binding.cartIcon.animate().withEndAction(new CartHintEndAction(this.owner, this.distance));
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
