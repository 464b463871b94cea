/*
 * Adapts a one-argument Kotlin function taking a message string into a UI-thread post. Each call
 * wraps the message and the edit-profile activity in a ToastRunnable and queues it with
 * runOnUiThread.
 */
package app.callbacks;

import com.caltanor.core.activities.EditProfileActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import runnables.ToastRunnable;

public final class ActivityUiPoster extends Lambda<Unit> implements Function1<String, Unit> {

    public final EditProfileActivity activity;

    public ActivityUiPoster(EditProfileActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(String message) {
        EditProfileActivity activity = this.activity;
        activity.runOnUiThread(new ToastRunnable(message, activity));
        return Unit.INSTANCE;
    }
}
