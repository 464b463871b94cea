/*
 * Enables the privacy-policy accept button only once the user has scrolled to the end of the text,
 * and tints the button to match its state. It reads the scroll view and button through the
 * dialog's binding on every scroll change.
 */
package app.delivery;

import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import caltanor.fgl.com.donadecasa.R;

import caltanor.fgl.com.donadecasa.databinding.PrivacyPolicyDialogBinding;

/**
 * Registered only on kind 2 InfoDialogs, whose binding is a PrivacyPolicyDialogBinding.
 */
public final class ScrollEndListener implements ViewTreeObserver.OnScrollChangedListener {
    /**
     * The binding is read on each event rather than cached, so it must already be set by onCreate.
     */
    public final InfoDialog dialog;

    /** Enables and tints the button only while the scroll view is scrolled to its end. */
    @Override public final void onScrollChanged() {
        // The end is reached when the content's bottom edge is no lower than the visible height
        // plus the scroll offset. For example, content bottom 2000, height 800 and scrollY 1200
        // give 2000 <= 2000, so the button is enabled. Scrolling back up disables it again.
        if(((PrivacyPolicyDialogBinding)dialog.binding).scrollView.getChildAt(0).getBottom() <= ((PrivacyPolicyDialogBinding)dialog.binding).scrollView.getHeight() + ((PrivacyPolicyDialogBinding)dialog.binding).scrollView.getScrollY()) {
            ((PrivacyPolicyDialogBinding)dialog.binding).acceptButton.setEnabled(true);
            ((PrivacyPolicyDialogBinding)dialog.binding).acceptButton.getBackground().setTint(ContextCompat.getColor(dialog.getContext(), R.color.app_color));
        }
        else{ ((PrivacyPolicyDialogBinding)dialog.binding).acceptButton.setEnabled(false);
            ((PrivacyPolicyDialogBinding)dialog.binding).acceptButton.getBackground().setTint(ContextCompat.getColor(dialog.getContext(), R.color.gray));}
    }

    /**
     * Keeps the dialog itself rather than its binding.
     */
    public ScrollEndListener(InfoDialog dialog) {this.dialog = dialog;}
}
