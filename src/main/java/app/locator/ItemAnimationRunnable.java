package app.locator;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import caltanor.fgl.com.donadecasa.R;

import app.runnables.UiActionRunnable;

/**
 * Shared end action for both hint holders. kind 0 means target is a CartHintViewHolder; kind 1
 * means a ProductHintViewHolder.
 */
public final class ItemAnimationRunnable implements Runnable {
    public final int kind;

    public final Object target;
    public final float scale;

    public ItemAnimationRunnable(CartHintViewHolder target, float scale) {
        this.kind = 0;
        this.target = target;
        this.scale = scale;
    }

    public ItemAnimationRunnable(ProductHintViewHolder target, float scale) {
        this.kind = 1;
        this.target = target;
        this.scale = scale;
    }

    @Override
    public final void run() {
        // Any kind other than 0 takes the product branch and casts target to
        // ProductHintViewHolder.
        switch (this.kind) {
            case 0:
                CartHintViewHolder cartHolder = (CartHintViewHolder) this.target;
                float iconScale = this.scale;
                ValueAnimator fadeInAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                fadeInAnimator.setDuration(1000L);
                fadeInAnimator.addUpdateListener(new CartHintUpdateListener(cartHolder, 0));
                fadeInAnimator.start();
                // Loaded twice so the icon and the highlight each run their own Animation
                // instance.
                Animation iconAnimation = AnimationUtils.loadAnimation(cartHolder.itemView.getContext(), R.anim.zoom_in_click_cart);
                cartHolder.binding.cartIcon.startAnimation(iconAnimation);
                Animation highlightAnimation = AnimationUtils.loadAnimation(cartHolder.itemView.getContext(), R.anim.zoom_in_click_cart);
                cartHolder.binding.cartHighlight.startAnimation(highlightAnimation);
                // The fade-in and fade-out both start now and run over the same 1000 ms. The
                // listener added after start still receives onAnimationEnd.
                ValueAnimator fadeOutAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
                fadeOutAnimator.setDuration(1000L);
                fadeOutAnimator.addUpdateListener(new CartHintUpdateListener(cartHolder, 1));
                fadeOutAnimator.start();
                fadeOutAnimator.addListener(new CartHintAnimatorListener(cartHolder, iconScale));
                // Setting this lets resetAnimation act on the next call.
                cartHolder.hintVisible = true;
                return;
            default:
                ProductHintViewHolder productHolder = (ProductHintViewHolder) this.target;
                // scale is display density. At density 2.0, 100 dp moves 200 px.
                float density = this.scale;
                productHolder.binding.revealedImage.setVisibility(View.VISIBLE);
                productHolder.binding.revealedOverlay.setVisibility(View.VISIBLE);
                productHolder.binding.idleImage.setVisibility(View.GONE);
                productHolder.binding.movingImage.animate().translationX(0.0f).translationY(100.0f * density).setDuration(2000L);
                productHolder.binding.revealedImage.animate().translationX(0.0f).translationY(100.0f * density).setDuration(2000L);
                productHolder.binding.revealedOverlay.animate().translationX(0.0f).translationY(100.0f * density).setDuration(2000L);
                productHolder.binding.hintContainer.animate().translationX(0.0f).translationY(1.0f * density).setDuration(2000L);
                // UiActionRunnable runs once the hintContainer animation ends.
                productHolder.hintVisible = true;
                productHolder.binding.hintContainer.animate().withEndAction(new UiActionRunnable(productHolder));
        }
    }
}
