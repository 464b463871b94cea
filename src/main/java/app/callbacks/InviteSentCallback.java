/*
 * Completion handler for sending a list invite on the product-list screen. It dismisses the shared
 * loading dialog and hides the activity's own loading view. It then shows a short toast: the
 * localized success string, or an error message containing the error text.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.caltanor.core.activities.ProductListDetailActivity;

import kotlin.Unit;
import dialogs.DialogHolder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import caltanor.fgl.com.donadecasa.R;
import services.ToastHolder;

public final class InviteSentCallback extends Lambda<Unit> implements Function1<String, Unit> {

    public final ProductListDetailActivity activity;

    public InviteSentCallback(ProductListDetailActivity activity) {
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
            // The shared dialog and the activity's loading indicator are both cleared, whatever
            // the outcome.
            activity.hideLoading();
        // The application context serves both to read the string resource and to create the toast.
        Context applicationContext = this.activity.getApplicationContext();
        String message;
        if (error == null) {
            message = applicationContext.getString(R.string.conviteEnviado);
        } else {
            message = "Ocorreram erros ao enviar o convite (" + error + ")";
        }
        // Any earlier toast in ToastHolder is cancelled and replaced, so messages do not stack.
        Toast previousToast = ToastHolder.toast;
        if (previousToast != null) {
            previousToast.cancel();
        }
        ToastHolder.toast = null;
        Toast toast = Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT);
        ToastHolder.toast = toast;
        if (toast != null) {
            toast.show();
        }
        return Unit.INSTANCE;
    }
}
