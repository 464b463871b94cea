package app.callbacks;

import com.caltanor.core.activities.EditProfileActivity;

import base.OptionalResult;
import functions.Callback;
import lambdas.Lambda;
import runnables.ToastRunnable;

public final class ActivityUiPoster extends Lambda implements Callback<String, OptionalResult> {

    public final EditProfileActivity activity;

    public ActivityUiPoster(EditProfileActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public OptionalResult invoke(String message) {
        EditProfileActivity activity = this.activity;
        // Toasts have to be shown on the UI thread. runOnUiThread runs the action at once when
        // already on that thread.
        activity.runOnUiThread(new ToastRunnable(message, activity));
        return OptionalResult.INSTANCE;
    }
}
