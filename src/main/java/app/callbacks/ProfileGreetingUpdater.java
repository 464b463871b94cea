package app.callbacks;

import android.app.Dialog;
import android.widget.TextView;

import caltanor.fgl.com.donadecasa.databinding.MainMenuActivityBinding;
import dialogs.DialogHolder;

import com.caltanor.core.activities.MainMenuActivity;
import com.caltanor.core.model.UserProfile;

import caltanor.fgl.com.donadecasa.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Updates the main menu greeting once the profile lookup returns.
 */
public final class ProfileGreetingUpdater extends Lambda implements Function2 {
    public final MainMenuActivity activity;
    public ProfileGreetingUpdater(MainMenuActivity activity) {
        super(2);
        this.activity = activity;
    }
    @Override
    public Object invoke(Object p1, Object p2) {
        UserProfile profile = (UserProfile)p1;
        String str = (String)p2;
        // The loading dialog is closed first, whatever the result.
        Dialog dialog = DialogHolder.dialog;
        if (((dialog != null) && dialog.isShowing()) ? true : false) {
            Dialog current = DialogHolder.dialog;
            if (current != null) {
                current.dismiss();
            }
        }
        // On an error or a null profile the greeting is left as it was.
        if (str == null && profile != null) {
            String name = profile.getName();
            boolean value = (name == null) || (name.length() == 0) ? false : true;
            // A personal greeting needs both a non-empty name and a non-empty telephone; otherwise
            // the sign-in text is shown.
            if (value && (profile.getTelephone().length() == 0 ? false : true)) {
                MainMenuActivity this_a = this.activity;
                MainMenuActivityBinding binding = this_a.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((TextView)binding.greetingText).setText((CharSequence)this_a.getString(R.string.hello_user, new Object[] { profile.getName()}));
            } else {
                MainMenuActivityBinding binding = this.activity.binding;
                if (binding != null) {
                    ((TextView)binding.greetingText).setText(R.string.sign_in);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        }

        return Unit.INSTANCE;
    }
}
