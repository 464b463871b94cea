package app.login;

import android.content.DialogInterface;
import android.content.Intent;

import com.caltanor.core.activities.crm.ZoomboxUserRegistrationActivity;

/**
 * OK of the registration result dialog: kind 0 after a successful sign-up, 1 after a "400"
 * answer. Both go back to the club login and close the form.
 */
public final class LoginDialogClickListener implements DialogInterface.OnClickListener {
    public final ZoomboxUserRegistrationActivity activity;
    public final Intent loginIntent;
    public final int kind;

    public LoginDialogClickListener(ZoomboxUserRegistrationActivity activity, Intent loginIntent, int kind) {
        this.activity = activity;
        this.loginIntent = loginIntent;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.startActivity(loginIntent);
        activity.finish();
    }
}
