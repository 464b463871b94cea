package app.delivery;

import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ScrollView;

import caltanor.fgl.com.donadecasa.R;

import app.holder.ResourceHolder;

/**
 * Registered only on kind 2 InfoDialogs, whose binding is a ResourceHolder with the accept button
 * in second and the scroll view in fifth.
 */
public final class ScrollEndListener implements ViewTreeObserver.OnScrollChangedListener {
    public final InfoDialog dialog;


    /** Enables and tints the button only while the scroll view is scrolled to its end. */
    @Override public final void onScrollChanged() {
        InfoDialog dialog = this.dialog;
        // The end is reached when the content bottom fits in the visible height plus the scroll
        // offset. Bottom 2000, height 800 and scrollY 1200 give 2000 <= 2000. Content shorter than
        // the view also qualifies.
        if(((ScrollView)((ResourceHolder)dialog.binding).fifth).getChildAt(0).getBottom() <= ((ScrollView)((ResourceHolder)dialog.binding).fifth).getHeight() + ((ScrollView)((ResourceHolder)dialog.binding).fifth).getScrollY()) {
            ((Button)((ResourceHolder) dialog.binding).second).setEnabled(true);
            ((Button)((ResourceHolder)dialog.binding).second).getBackground().setTint(f0.a.b(dialog.getContext(), R.color.app_color));
        }
        else{ ((Button)((ResourceHolder)dialog.binding).second).setEnabled(false);
            ((Button)((ResourceHolder)dialog.binding).second).getBackground().setTint(f0.a.b(dialog.getContext(), R.color.gray));}
    }

    public ScrollEndListener(InfoDialog dialog) {this.dialog = dialog;}
}
