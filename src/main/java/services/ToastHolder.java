package services;

import android.widget.Toast;

/**
 * The one toast on screen: callers cancel the held toast before showing a new one.
 */
public final class ToastHolder {
    public static Toast toast;
}
