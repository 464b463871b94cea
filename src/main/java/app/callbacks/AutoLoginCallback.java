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

/**
 * Handles the auto-login reply. A null token means login failed and shows an error toast instead.
 */
public final class AutoLoginCallback extends Lambda implements Function1 {
    public final EditProfileActivity activity;
    public final String username;

    public AutoLoginCallback(EditProfileActivity editProfileActivity, String str) {
        super(1);
        this.activity = editProfileActivity;
        this.username = str;
    }

    @Override
    public Object invoke(Object o) {
        String token = (String) o;
        Dialog dialog = DialogHolder.dialog;
        // Any open dialog is closed first, on success and failure alike.
        if (dialog != null && dialog.isShowing()) {
            Dialog dialog2 = DialogHolder.dialog;
            if (dialog2 != null) {
                dialog2.dismiss();
            }
        }
        Unit result;
        if (token == null) {
            result = null;
        } else {
            EditProfileActivity editProfileActivity = this.activity;
            String username = this.username;
            // The token is saved before the session username is set and onAutoLogin runs.
            editProfileActivity.preferences.putString2("IZIO_AUTOLOGIN_TOKEN", token);
            UserSession session = UserSession.INSTANCE;
            UserSession.login = username;
            EditProfileActivity.onAutoLogin(editProfileActivity);
            result = Unit.INSTANCE;
        }
        if (result == null) {
            EditProfileActivity context = this.activity;
            Intrinsics.checkNotNullParameter(context, "context");
            // The previous toast is cancelled so messages don't queue. Duration 1 is the long
            // toast.
            Toast previous = ToastHolder.toast;
            if (previous != null) {
                previous.cancel();
            }
            ToastHolder.toast = null;
            Toast toast = Toast.makeText(context, "Ocorreram erros ao efetuar seu login, por favor faça login novamente", 1);
            ToastHolder.toast = toast;
            if (toast != null) {
                toast.show();
            }
        }
        return Unit.INSTANCE;
    }
}
