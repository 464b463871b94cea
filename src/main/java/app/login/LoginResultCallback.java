/*
 * Handles a boolean answer to the login check. It dismisses the shared dialog and sets the
 * activity's loginChecked flag. A true answer then loads the customer for the stored login, and a
 * false answer passes the activity to handleUnregisteredUser.
 */
package app.login;

import android.app.Dialog;

import com.caltanor.core.activities.crm.LoginCRMActivity;

import kotlin.Unit;
import dialogs.DialogHolder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LoginResultCallback extends Lambda implements Function1 {
    public final LoginCRMActivity activity;
    public final String login;

    public LoginResultCallback(LoginCRMActivity activity, String login) {
        super(1);
        this.activity = activity;
        this.login = login;
    }

    @Override
    public Object invoke(Object result) {
        // The result must be non-null, because unboxing a null Boolean throws before any of the
        // steps below run.
        boolean booleanValue = (Boolean) result;
        Dialog dialog = DialogHolder.dialog;
        if (dialog != null) {
            if (dialog.isShowing()) {
                Dialog currentDialog = DialogHolder.dialog;
                if (currentDialog != null) {
                    currentDialog.dismiss();
                }
            }
        }
        // The flag is set on both outcomes, before either branch runs.
        this.activity.loginChecked = true;
        if (booleanValue) {
            LoginCRMActivity.loadCustomer(this.activity, this.login);
        } else {
            LoginCRMActivity.handleUnregisteredUser(this.activity);
        }
        return Unit.INSTANCE;
    }
}
