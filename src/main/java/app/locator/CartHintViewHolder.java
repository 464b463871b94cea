package app.locator;

import androidx.recyclerview.widget.RecyclerView;

import caltanor.fgl.com.donadecasa.databinding.CartHintItemBinding;

public final class CartHintViewHolder extends RecyclerView.ViewHolder {

    public final CartHintItemBinding binding;
    public boolean hintVisible;

    public CartHintViewHolder(CartHintItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }

    /**
     * Does nothing until a hint run has set hintVisible, which this method leaves set.
     * Zero-duration animations snap the views back before the hint restarts.
     */
    public final void resetAnimation() {
        if (!this.hintVisible) return;
        this.binding.cartIcon.animate().translationX(0.0f).translationY(0.0f).setDuration(0L);
        this.binding.cartHighlight.animate().translationX(0.0f).translationY(0.0f).setDuration(0L);
        this.binding.fadeView.setAlpha(1.0f);
        this.binding.cartHighlight.setAlpha(0.0f);
        this.binding.bounceView.animate().translationX(0.0f).translationY(0.0f).setDuration(0L);
        startHintAnimation();
    }

    public final void startHintAnimation() {
        float density = this.binding.contentView.getResources().getDisplayMetrics().density;
        // Bounces up 5 dp over 1000 ms, so density 2.0 gives -10 px. ItemAnimationRunnable kind 0
        // then continues the sequence.
        this.binding.bounceView.animate().translationX(0.0f).translationY((-5.0f) * density).setDuration(1000L);
        this.binding.bounceView.animate().withEndAction(new ItemAnimationRunnable(this, density));
    }
}
