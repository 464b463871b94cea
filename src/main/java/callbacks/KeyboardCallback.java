package callbacks;

import android.view.View;

import com.caltanor.core.activities.InformationActivity;

/**
 * Keeps the form's continue button out of the way while the keyboard is open.
 */
public final class KeyboardCallback {
    public final InformationActivity activity;

    public KeyboardCallback(InformationActivity activity) {
        this.activity = activity;
    }

    public void onKeyboardToggled(boolean open) {
        activity.binding.continueButton.setVisibility(open ? View.GONE : View.VISIBLE);
    }
}
