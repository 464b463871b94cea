package app.locator;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.caltanor.core.TutorialAppActivity;

import app.brand.PreferencesStore;

import caltanor.fgl.com.donadecasa.databinding.TutorialAppActivityBinding;

import kotlin.jvm.internal.Intrinsics;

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
                PreferencesStore skipStore = skipActivity.db;
                // With no database the flag is not stored, but the activity still finishes.
                if (skipStore != null) {
                    skipStore.putBoolean("SHOW_TUTORIAL", Boolean.TRUE);
                }
                skipActivity.finish();
                return;
            case 1:
                TutorialAppActivity finishActivity = this.activity;
                PreferencesStore finishStore = finishActivity.db;
                if (finishStore != null) {
                    finishStore.putBoolean("SHOW_TUTORIAL", Boolean.TRUE);
                }
                finishActivity.finish();
                return;
            default:
                TutorialAppActivity tutorialAppActivity = this.activity;
                TutorialAppActivityBinding binding = tutorialAppActivity.bindingTutorial;
                if (binding == null) {
                    // If throwUninitializedPropertyAccessException returned normally, throw null
                    // would still raise a NullPointerException.
                    Intrinsics.throwUninitializedPropertyAccessException("bindingTutorial");
                    throw null;
                } else {
                    ViewPager2 viewpager = binding.viewPager;
                    // On the last page ViewPager2 clamps the index, so the page stays put.
                    viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
                    return;
                }
        }
    }
}
