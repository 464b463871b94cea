/*
 * Receives the next operating days for a brand on a BrandInfoActivity. With no error it writes
 * "Próximos horários:" plus OperatingDay.formatDays of the list into the operating-hours text. It
 * then chains ApiClient.loadBrandDetails for the same brand id with a BrandDetailsCallback. On
 * error it closes the shared blocking dialog and shows the error in a long toast instead, so brand
 * details are not requested. The warning argument is not read.
 */
package app.callbacks;

import android.app.Dialog;
import android.widget.Toast;

import com.caltanor.core.activities.BrandInfoActivity;
import com.caltanor.core.model.OperatingDay;
import caltanor.fgl.com.donadecasa.databinding.BrandInfoActivityBinding;
import dialogs.DialogHolder;
import services.ApiClient;
import services.ToastHolder;

import java.util.List;

public final class OperatingHoursCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    public final BrandInfoActivity activity;
    public final String brandId;

    public OperatingHoursCallback(BrandInfoActivity brandInfoActivity, String brandId) {
        super(3);
        this.activity = brandInfoActivity;
        this.brandId = brandId;
    }

    @Override
    public final Object invoke(Object daysArg, Object warningArg, Object errorArg) {
        List list = (List) daysArg;
        String warning = (String) warningArg;
        String error = (String) errorArg;
        if (error == null) {
            BrandInfoActivityBinding brandInfoBinding = this.activity.binding;
            if (brandInfoBinding != null) {
                brandInfoBinding.textOperatingHours.setText("Próximos horários:\n" + OperatingDay.Companion.formatDays(list));
                BrandInfoActivity brandInfoActivity = this.activity;
                String brandId = this.brandId;
                BrandDetailsCallback callback = new BrandDetailsCallback(brandInfoActivity);
                ApiClient apiClient = ApiClient.INSTANCE;
                // The shared dialog is not dismissed on this path; it is left open while the
                // details request runs.
                apiClient.loadBrandDetails(brandId, callback);
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            Dialog dialog = DialogHolder.dialog;
            if (dialog != null && dialog.isShowing()) {
                dialog = DialogHolder.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
            // The earlier toast in ToastHolder is cancelled and replaced, so only the newest
            // message stays on screen and the holder always points at it.
            Toast previous = ToastHolder.toast;
            if (previous != null) {
                previous.cancel();
            }
            ToastHolder.toast = null;
            Toast toast = Toast.makeText(this.activity, error, Toast.LENGTH_LONG);
            ToastHolder.toast = toast;
            if (toast != null) {
                toast.show();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
