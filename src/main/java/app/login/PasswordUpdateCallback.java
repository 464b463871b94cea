/*
 * Handles the server reply to the create-password request sent by CreatePasswordCallback. A null
 * body is the success case: it signs in with the stored login and new password and hands the token
 * to AutoLoginCallback. Any non-null body, even an empty string, counts as an error: the shared
 * dialog is dismissed and the shared toast is replaced with a password update error.
 */
package app.login;

import android.app.Dialog;
import android.widget.Toast;

import com.caltanor.core.activities.crm.LoginCRMActivity;

import kotlin.Unit;
import dialogs.DialogHolder;
import services.ApiClient;
import services.ToastHolder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PasswordUpdateCallback extends Lambda implements Function1 {
    public final LoginCRMActivity activity;
    /**
     * login and password are forwarded unchanged to authenticate, and login also goes to
     * AutoLoginCallback.
     */
    public final String login;
    public final String password;

    public PasswordUpdateCallback(LoginCRMActivity activity, String login, String password) {
        super(1);
        this.activity = activity;
        this.login = login;
        this.password = password;
    }

    @Override
    public Object invoke(Object result) {
        String responseBody = (String) result;
        if (responseBody == null) {
            LoginCRMActivity loginCRMActivity = this.activity;
            String login = this.login;
            String password = this.password;
            // The shared dialog stays up on this path; AutoLoginCallback dismisses it once
            // authentication answers.
            ApiClient.INSTANCE.authenticate(login, password, new AutoLoginCallback(loginCRMActivity, login));
        } else {
            Dialog dialog = DialogHolder.dialog;
            if (dialog != null) {
                if (dialog.isShowing()) {
                    Dialog currentDialog = DialogHolder.dialog;
                    if (currentDialog != null) {
                        currentDialog.dismiss();
                    }
                }
            }
            LoginCRMActivity loginCRMActivity = this.activity;
            Toast toast = ToastHolder.toast;
            if (toast != null) {
                toast.cancel();
            }
            ToastHolder.toast = null;
            // The earlier shared toast was cancelled so this one replaces it.
            ToastHolder.toast = Toast.makeText(loginCRMActivity, "Ocorreram erros ao atualizar sua senha.", Toast.LENGTH_LONG);
            Toast currentToast = ToastHolder.toast;
            if (currentToast != null) {
                currentToast.show();
            }
        }
        return Unit.INSTANCE;
    }
}
