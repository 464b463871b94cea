/*
 * Finishes an auto-login attempt on the edit-profile screen, after closing any dialog held in
 * DialogHolder. With a non-null token, it stores the token in the activity's preferences under
 * "IZIO_AUTOLOGIN_TOKEN", sets UserSession.login to the captured username and calls
 * EditProfileActivity.onAutoLogin. A null token instead shows a long toast asking the user to log
 * in again.
 */
package app.callbacks;

import android.app.Dialog;
import android.widget.Toast;

import com.caltanor.core.activities.EditProfileActivity;

import app.brand.UserSession;
import dialogs.DialogHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import services.ToastHolder;

public final class AutoLoginCallback extends Lambda implements Function1 {
    public final EditProfileActivity activity;
    /**
     * Captured at construction and written to UserSession.login only when a token arrives.
     */
    public final String username;

    public AutoLoginCallback(EditProfileActivity editProfileActivity, String username) {
        super(1);
        this.activity = editProfileActivity;
        this.username = username;
    }

    @Override
    public Object invoke(Object tokenArg) {
        String token = (String) tokenArg;
        Dialog dialog = DialogHolder.dialog;
        if (dialog != null && dialog.isShowing()) {
            dialog = DialogHolder.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        // This stays null only when the token is null, and that null is what triggers the error
        // toast below. The method returns Unit in both cases.
        Unit result;
        if (token == null) {
            result = null;
        } else {
            EditProfileActivity editProfileActivity = this.activity;
            String username = this.username;
            // The token is stored before onAutoLogin runs, so it is already in preferences during
            // that call.
            editProfileActivity.preferences.putString("IZIO_AUTOLOGIN_TOKEN", token);
            UserSession.login = username;
            EditProfileActivity.onAutoLogin(editProfileActivity);
            result = Unit.INSTANCE;
        }
        if (result == null) {
            EditProfileActivity context = this.activity;
            Intrinsics.checkNotNullParameter(context, "context");
            // The previous toast is cancelled so messages don't queue.
            Toast previous = ToastHolder.toast;
            if (previous != null) {
                previous.cancel();
            }
            ToastHolder.toast = null;
            Toast toast = Toast.makeText(context, "Ocorreram erros ao efetuar seu login, por favor faça login novamente", Toast.LENGTH_LONG);
            // ToastHolder keeps the new toast so that the next message can cancel it.
            ToastHolder.toast = toast;
            if (toast != null) {
                toast.show();
            }
        }
        return Unit.INSTANCE;
    }
}
