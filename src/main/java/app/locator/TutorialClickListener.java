package app.locator;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.caltanor.core.TutorialAppActivity;

import app.brand.PreferencesStore;

import app.viewbinding.BannerBottomSheetBinding;

/**
 * Modes 0 and 1 store SHOW_TUTORIAL and finish the activity. Any other mode advances the tutorial
 * pager by one page.
 */
public final class TutorialClickListener implements View.OnClickListener {
    public final int mode;

    public final TutorialAppActivity activity;

    public TutorialClickListener(TutorialAppActivity activity, int mode) {
        this.mode = mode;
        // Every branch assigns the same field, so mode affects only onClick.
        switch (mode) {
            case 0:
            case 1:
                this.activity = activity;
                break;
            default:
                this.activity = activity;
                break;
        }
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                TutorialAppActivity skipActivity = this.activity;
                PreferencesStore preferencesStore = skipActivity.database;
                // With no database the flag is not stored, but the activity still finishes.
                if (preferencesStore != null) {
                    preferencesStore.put("SHOW_TUTORIAL", Boolean.TRUE);
                }
                skipActivity.finish();
                return;
            case 1:
                TutorialAppActivity finishActivity = this.activity;
                PreferencesStore preferencesStore2 = finishActivity.database;
                if (preferencesStore2 != null) {
                    preferencesStore2.put("SHOW_TUTORIAL", Boolean.TRUE);
                }
                finishActivity.finish();
                return;
            default:
                TutorialAppActivity tutorialAppActivity = this.activity;
                BannerBottomSheetBinding bannerBottomSheetBinding = tutorialAppActivity.bindingTutorial;
                if (bannerBottomSheetBinding == null) {
                    // If a0.d.o returns normally, throw null still raises a NullPointerException.
                    a0.d.o("bindingTutorial");
                    throw null;
                } else {
                    ViewPager2 viewpager = ((ViewPager2) bannerBottomSheetBinding.viewPager);
                    // On the last page ViewPager2 clamps the index, so the page stays put.
                    viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
                    return;
                }
        }
    }
}
