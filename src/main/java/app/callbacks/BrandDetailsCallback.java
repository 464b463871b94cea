/*
 * Runs as a two-argument Kotlin callback receiving a Brand and an error string. The shared loading
 * dialog in DialogHolder is closed first in every case; then the title or the shared toast is
 * changed.
 */
package app.callbacks;

import android.app.Dialog;
import android.widget.Toast;

import com.caltanor.core.activities.BrandInfoActivity;
import com.caltanor.core.model.brand.Brand;

import dialogs.DialogHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import services.ToastHolder;

/**
 * Last step of the brand info load: closes the loading dialog and shows the brand's name as the
 * screen title, or toasts the error.
 */
public final class BrandDetailsCallback extends Lambda<Unit> implements Function2<Brand, String, Unit> {
    public final BrandInfoActivity activity;

    public BrandDetailsCallback(BrandInfoActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public Unit invoke(Brand brand, String error) {
        Dialog loadingDialog = DialogHolder.dialog;
        // Dismissed only while showing, so an already closed dialog is left alone.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // A null brand with a null error changes nothing beyond closing the dialog.
        if (error == null && brand != null) {
            activity.setTitle(brand.getName());
        } else if (error != null) {
            Toast previousToast = ToastHolder.toast;
            // Cancelling the old toast keeps a single message in ToastHolder.
            if (previousToast != null) {
                previousToast.cancel();
            }
            // The error text is shown unchanged.
            ToastHolder.toast = Toast.makeText(activity, error, Toast.LENGTH_LONG);
            ToastHolder.toast.show();
        }
        return Unit.INSTANCE;
    }
}
