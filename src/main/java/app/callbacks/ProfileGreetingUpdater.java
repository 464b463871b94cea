package app.callbacks;

import android.app.Dialog;
import android.widget.TextView;

import app.bindings.ChatBinding;
import app.dialogs.DialogHolder;

import com.caltanor.core.activities.MainMenuActivity;
import com.caltanor.core.model.UserProfile;

import caltanor.fgl.com.donadecasa.R;

/**
 * Updates the main menu greeting once the profile lookup returns.
 */
public final class ProfileGreetingUpdater extends td.j_2 implements sd.p {
    public final MainMenuActivity activity;
    public ProfileGreetingUpdater(MainMenuActivity activity) {
        super(2);
        this.activity = activity;
    }
    @Override
    public Object d(Object p1, Object p2) {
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
                ChatBinding binding = this_a.binding;
                if (binding == null) {
                    a0.d.o("binding");
                    throw null;
                }
                ((TextView)binding.greetingText).setText((CharSequence)this_a.getString(R.string.hello_user, new Object[] { profile.getName()}));
            } else {
                ChatBinding binding = this.activity.binding;
                if (binding != null) {
                    ((TextView)binding.greetingText).setText(R.string.sign_in);
                } else {
                    a0.d.o("binding");
                    throw null;
                }
            }
        }

        return id.n_2.a;
    }
}
