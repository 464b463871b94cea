/*
 * Runs when a reply arrives on the product list detail screen. It closes any dialog held in
 * DialogHolder and shows an alert with the aviso title and the avisoSaiuLista message. The alert's
 * OK button runs ListLeaveConfirmAction, which marks the list as left and finishes the screen.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import com.caltanor.core.activities.ProductListDetailActivity;

import app.brand.DialogClickListener;
import dialogs.DialogHolder;
import app.locator.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import caltanor.fgl.com.donadecasa.R;

public final class ListExitDialogHandler extends Lambda implements Function1 {
    public final ProductListDetailActivity activity;

    public ListExitDialogHandler(ProductListDetailActivity productListDetailActivity) {
        super(1);
        this.activity = productListDetailActivity;
    }

    @Override
    public Object invoke(Object replyArg) {
        String reply = (String) replyArg;
        Dialog dialog = DialogHolder.dialog;
        if (dialog != null && dialog.isShowing()) {
            dialog = DialogHolder.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        Activity context = this.activity;
        String title = context.getString(R.string.aviso);
        String message = this.activity.getString(R.string.avisoSaiuLista);
        ListLeaveConfirmAction positiveAction = new ListLeaveConfirmAction(this.activity);
        boolean finishing = context.isFinishing();
        // While the activity is finishing, no alert is shown, so ListLeaveConfirmAction cannot be
        // reached on that path. The announce call sits inside the same branch.
        if (!finishing) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.ok, new DialogClickListener(positiveAction, 3));
            builder.create().show();
            try {
                // Exceptions from AppUtils.announce are caught and printed, so they do not escape
                // the callback after the alert is already showing.
                AppUtils.announce(context, message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Unit.INSTANCE;
    }
}
