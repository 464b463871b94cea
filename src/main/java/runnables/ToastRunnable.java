package runnables;

import android.app.Activity;
import android.widget.Toast;

import dialogs.DialogHolder;
import services.ToastHolder;

/**
 * Shows a message as the one toast on screen; posted with runOnUiThread. It answers a request made
 * under the shared loading dialog (the profile's CRM update), so that dialog is closed first.
 */
public final class ToastRunnable implements Runnable {
    public final String message;
    public final Activity activity;

    public ToastRunnable(String message, Activity activity) {
        this.message = message;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (DialogHolder.dialog != null && DialogHolder.dialog.isShowing()) {
            DialogHolder.dialog.dismiss();
        }
        if (ToastHolder.toast != null) {
            ToastHolder.toast.cancel();
        }
        ToastHolder.toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
        ToastHolder.toast.show();
    }
}
