/*
 * Updates the main menu greeting from a fetched profile. It closes the shared loading dialog, then
 * acts only when there is no error and a profile arrived, showing either a personal greeting or
 * the sign-in text. On an error or a null profile, the greeting text is left as it was.
 */
package app.callbacks;

import android.app.Dialog;

import caltanor.fgl.com.donadecasa.databinding.MainMenuActivityBinding;
import dialogs.DialogHolder;

import com.caltanor.core.activities.MainMenuActivity;
import com.caltanor.core.model.UserProfile;

import caltanor.fgl.com.donadecasa.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProfileGreetingUpdater extends Lambda implements Function2 {
    public final MainMenuActivity activity;
    public ProfileGreetingUpdater(MainMenuActivity activity) {
        super(2);
        this.activity = activity;
    }
    @Override
    public Object invoke(Object profileArg, Object errorArg) {
        UserProfile profile = (UserProfile)profileArg;
        String error = (String)errorArg;
        Dialog dialog = DialogHolder.dialog;
        if (dialog != null && dialog.isShowing()) {
            Dialog current = DialogHolder.dialog;
            if (current != null) {
                current.dismiss();
            }
        }
        if (error == null && profile != null) {
            String name = profile.getName();
            boolean hasName = name != null && name.length() != 0;
            // A personal greeting needs both a non-empty name and a non-empty telephone. For
            // example, a named profile with an empty telephone gets the sign-in text.
            if (hasName && profile.getTelephone().length() != 0) {
                MainMenuActivity activity = this.activity;
                MainMenuActivityBinding binding = activity.binding;
                // An unset binding throws UninitializedPropertyAccessException naming the
                // property, as Kotlin's lateinit check does, so the greeting is never written to a
                // missing view.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.greetingText.setText(activity.getString(R.string.hello_user, new Object[] { profile.getName()}));
            } else {
                MainMenuActivityBinding binding = this.activity.binding;
                if (binding != null) {
                    binding.greetingText.setText(R.string.sign_in);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        }

        return Unit.INSTANCE;
    }
}
