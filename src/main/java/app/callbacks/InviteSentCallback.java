package app.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.caltanor.core.activities.ProductListDetailActivity;

import base.OptionalResult;
import dialogs.DialogHolder;
import functions.Callback;
import lambdas.Lambda;
import caltanor.fgl.com.donadecasa.R;
import services.ToastHolder;

/**
 * Handles the reply to a list invite: a null argument means success, and any other string is an
 * error shown in the toast.
 */
public final class InviteSentCallback extends Lambda implements Callback<String, OptionalResult> {

    public final ProductListDetailActivity activity;

    public InviteSentCallback(ProductListDetailActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public OptionalResult invoke(String error) {
        Dialog loadingDialog = DialogHolder.loadingDialog;
        // Dismisses the shared loading dialog only if it is still showing, so a dialog already
        // closed is left alone.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            Dialog currentDialog = DialogHolder.loadingDialog;
            if (currentDialog != null) {
                currentDialog.dismiss();
            }
        }
        if (error == null) {
            activity.hideLoading();
        }
        Context applicationContext = this.activity.getApplicationContext();
        String message;
        if (error == null) {
            message = applicationContext.getString(R.string.conviteEnviado);
        } else {
            message = "Ocorreram erros ao enviar o convite (" + error + ")";
        }
        // Cancels any toast still on screen so the new result replaces it rather than queueing
        // behind it.
        Toast previousToast = ToastHolder.current;
        if (previousToast != null) {
            previousToast.cancel();
        }
        ToastHolder.current = null;
        Toast toast = Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT);
        ToastHolder.current = toast;
        if (toast != null) {
            toast.show();
        }
        return OptionalResult.INSTANCE;
    }
}
