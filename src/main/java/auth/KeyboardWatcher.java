package auth;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import callbacks.KeyboardCallback;

/**
 * Watches the soft keyboard of a screen: after each layout pass the callback learns whether the
 * keyboard is open (it covers more than a quarter of the window).
 */
public final class KeyboardWatcher {
    public static void register(Activity activity, KeyboardCallback callback) {
        View root = activity.findViewById(android.R.id.content);
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int height = root.getRootView().getHeight();
            callback.onKeyboardToggled(height - visible.bottom > height / 4);
        });
    }
}
