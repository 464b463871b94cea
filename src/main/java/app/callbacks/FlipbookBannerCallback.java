/*
 * Completion handler for loading a banner's flipbook on the products screen. It first dismisses
 * the shared loading dialog. On success it opens the flipbook viewer with the chosen flipbook
 * passed as the "chosen" extra; on error it shows a long toast that includes the error text.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import com.caltanor.core.activities.FlipbookVizualizationActivity;
import com.caltanor.core.activities.ProductsActivity;
import com.caltanor.core.model.Flipbook;

import kotlin.Unit;
import dialogs.DialogHolder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import services.ToastHolder;

public final class FlipbookBannerCallback extends Lambda<Unit> implements Function2<Flipbook, String, Unit> {

    public final ProductsActivity activity;

    public FlipbookBannerCallback(ProductsActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public Unit invoke(Flipbook flipbook, String error) {
        // The dialog is dismissed on both paths, but only when it exists and is still showing.
        Dialog loadingDialog = DialogHolder.dialog;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            Dialog currentDialog = DialogHolder.dialog;
            if (currentDialog != null) {
                currentDialog.dismiss();
            }
        }
        // A null error is the success signal, and the flipbook argument is used only on this path.
        if (error == null) {
            Intent intent = new Intent(activity, FlipbookVizualizationActivity.class);
            intent.putExtra("chosen", flipbook);
            activity.startActivity(intent);
        } else {
            String message = "Ocorreram problemas ao exibir os encartes do banner(" + error + ")";
            // The toast kept in ToastHolder is cancelled before it is replaced, so an earlier
            // message is withdrawn rather than left queued ahead of this one.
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
        }
        return Unit.INSTANCE;
    }
}
