package appcore;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.caltanor.core.TutorialAppActivity;

import app.locator.TutorialClickListener;
import caltanor.fgl.com.donadecasa.R;
import caltanor.fgl.com.donadecasa.databinding.TutorialAppActivityBinding;

/**
 * Sets the tutorial buttons for the selected page: before the last page "skip" ends the tutorial
 * and the button goes to the next page; on the last page "skip" hides and the button (OK) ends it.
 */
public final class TutorialPageCallback extends ViewPager2.OnPageChangeCallback {
    public final TutorialAppActivity activity;

    public TutorialPageCallback(TutorialAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        TutorialAppActivityBinding binding = activity.bindingTutorial;
        boolean last = position == activity.pages.size() - 1;
        binding.skipButton.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
        binding.skipButton.setOnClickListener(new TutorialClickListener(activity, 0));
        binding.okButton.setText(last ? R.string.ok : R.string.next);
        binding.okButton.setOnClickListener(new TutorialClickListener(activity, last ? 1 : 2));
    }
}
