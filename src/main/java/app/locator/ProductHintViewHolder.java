package app.locator;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import caltanor.fgl.com.donadecasa.databinding.ProductHintItemBinding;

public final class ProductHintViewHolder extends RecyclerView.ViewHolder {

    public static final int INITIAL_STATE = 0;
    public final ProductHintItemBinding binding;
    public boolean hintVisible;

    public ProductHintViewHolder(ProductHintItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }

    public final void resetAnimation() {
        // Does nothing until a hint run has set hintVisible. It makes the revealed views INVISIBLE
        // and the idle image VISIBLE, then snaps every translation to 0 with zero-duration
        // animations.
        if (!this.hintVisible) return;
        this.binding.revealedImage.setVisibility(View.INVISIBLE);
        this.binding.revealedOverlay.setVisibility(View.INVISIBLE);
        this.binding.idleImage.setVisibility(View.VISIBLE);
        this.binding.movingImage.animate().translationX(0.0f).translationY(0.0f).setDuration(0L);
        this.binding.revealedImage.animate().translationX(0.0f).translationY(0.0f).setDuration(0L);
        this.binding.revealedOverlay.animate().translationX(0.0f).translationY(0.0f).setDuration(0L);
        this.binding.hintContainer.animate().translationX(0.0f).translationY(0.0f).setDuration(0L);
        // Restarts from the reset positions, so each call replays the full hint.
        startHintAnimation();
    }

    public final void startHintAnimation() {
        // The container first rises 100 dp over 1000 ms; at density 2.5 that is -250 px.
        // ItemAnimationRunnable kind 1 then settles it at +1 dp.
        float density = this.binding.contentLayout.getResources().getDisplayMetrics().density;
        this.binding.hintContainer.animate().translationX(0.0f).translationY((-100.0f) * density).setDuration(1000L);
        this.binding.hintContainer.animate().withEndAction(new ItemAnimationRunnable(this, density));
    }
}
