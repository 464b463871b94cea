/*
 * Receives the message from a profile save and posts it to the EditProfileActivity's UI thread
 * with runOnUiThread, as a kind 0 UiTaskRunnable. UiTaskRunnable treats a null message as success
 * and uses the stored token as the password for the follow-up login.
 */
package app.callbacks;

import com.caltanor.core.activities.EditProfileActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProfileSaveCallback extends Lambda implements Function1 {
    public final EditProfileActivity activity;
    public final String token;

    public ProfileSaveCallback(EditProfileActivity activity, String token) {
        super(1);
        this.activity = activity;
        this.token = token;
    }

    @Override
    public final Object invoke(Object messageArg) {
        String message = (String) messageArg;
        EditProfileActivity activity = this.activity;
        activity.runOnUiThread(new UiTaskRunnable(message, activity, token));
        return Unit.INSTANCE;
    }
}
