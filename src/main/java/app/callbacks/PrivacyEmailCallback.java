/*
 * Completion handler for sending the user's data by email from the privacy screen. It dismisses
 * the shared loading dialog and shows a long toast: fixed success text when the error is null,
 * otherwise a support message with the error appended in parentheses.
 */
package app.callbacks;

import android.app.Dialog;
import android.widget.Toast;

import com.caltanor.core.activities.PrivacyActivity;

import kotlin.Unit;
import dialogs.DialogHolder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import services.ToastHolder;

public final class PrivacyEmailCallback extends Lambda<Unit> implements Function1<String, Unit> {

    public final PrivacyActivity activity;

    public PrivacyEmailCallback(PrivacyActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(String error) {
        Dialog loadingDialog = DialogHolder.dialog;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            Dialog currentDialog = DialogHolder.dialog;
            if (currentDialog != null) {
                currentDialog.dismiss();
            }
        }
        String message;
        if (error == null) {
            message = "Email enviado com sucesso";
        } else {
            message = "Houve um problema ao enviar seus dados, por favor entre em contato com o suporte. (" + error + ")";
        }
        // Any toast in ToastHolder is cancelled and replaced, so the new message shows at once
        // instead of waiting behind an earlier one.
        Toast previousToast = ToastHolder.toast;
        if (previousToast != null) {
            previousToast.cancel();
        }
        ToastHolder.toast = null;
        Toast toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
        ToastHolder.toast = toast;
        if (toast != null) {
            toast.show();
        }
        return Unit.INSTANCE;
    }
}
