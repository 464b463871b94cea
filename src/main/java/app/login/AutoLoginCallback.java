/*
 * Handles the reply of an authentication call, which yields a token string or null. It first
 * dismisses the shared dialog held in DialogHolder. With a token, it saves the token in the
 * activity's preferences, records the login in UserSession and passes the login to
 * LoginCRMActivity.loadCustomer. With null, it replaces the shared toast in ToastHolder with an
 * error message. PasswordUpdateCallback creates it to sign in right after a password is set.
 */
package app.login;

import android.app.Dialog;
import android.widget.Toast;

import com.caltanor.core.activities.crm.LoginCRMActivity;

import app.brand.PreferencesStore;
import app.brand.UserSession;
import kotlin.Unit;
import dialogs.DialogHolder;
import services.ToastHolder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AutoLoginCallback extends Lambda implements Function1 {
    public final LoginCRMActivity activity;
    public final String login;

    public AutoLoginCallback(LoginCRMActivity activity, String login) {
        super(1);
        this.activity = activity;
        this.login = login;
    }

    @Override
    public Object invoke(Object result) {
        // The cast accepts null, and a null token is the failure signal that routes control to the
        // toast branch further down.
        String token = (String) result;
        // The dialog is dismissed before the token is inspected, so neither outcome leaves it
        // showing.
        Dialog dialog = DialogHolder.dialog;
        if (dialog != null) {
            if (dialog.isShowing()) {
                Dialog currentDialog = DialogHolder.dialog;
                if (currentDialog != null) {
                    currentDialog.dismiss();
                }
            }
        }
        // optionalResult stays null only when the token is null, and that null is what selects the
        // error branch below.
        Unit optionalResult = null;
        if (token != null) {
            LoginCRMActivity loginCRMActivity = this.activity;
            String login = this.login;
            PreferencesStore preferencesStore = loginCRMActivity.preferences;
            // If preferences is null, the token is not saved, but the session login is still set
            // and the customer load still runs.
            if (preferencesStore != null) {
                preferencesStore.putString("IZIO_AUTOLOGIN_TOKEN", token);
            }
            UserSession.login = login;
            LoginCRMActivity.loadCustomer(loginCRMActivity, login);
            optionalResult = Unit.INSTANCE;
        }
        if (optionalResult == null) {
            LoginCRMActivity loginCRMActivity = this.activity;
            Toast toast = ToastHolder.toast;
            if (toast != null) {
                toast.cancel();
            }
            ToastHolder.toast = null;
            // The previous shared toast is cancelled above so this message replaces it.
            ToastHolder.toast = Toast.makeText(loginCRMActivity, "Login ou senha inválida", Toast.LENGTH_LONG);
            Toast currentToast = ToastHolder.toast;
            if (currentToast != null) {
                currentToast.show();
            }
        }
        return Unit.INSTANCE;
    }
}
