/*
 * Completion handler for loading a brand's payment types. On success it converts the raw list into
 * adapter items, shows them in the activity's list, and chains a request for the brand's operating
 * hours with a callback holding the same activity and brand id. On error it dismisses the shared
 * loading dialog and shows the error as a long toast.
 */
package app.callbacks;

import android.app.Dialog;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.caltanor.core.activities.BrandInfoActivity;
import com.caltanor.core.model.PaymentType;

import java.util.List;

import adapters.PaymentTypeAdapter;
import adapters.PaymentTypeItem;
import kotlin.Unit;
import dialogs.DialogHolder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import services.ApiClient;
import services.ToastHolder;

public final class PaymentTypesCallback extends Lambda<Unit> implements Function2<List, String, Unit> {

    public final BrandInfoActivity activity;
    public final String brandId;

    public PaymentTypesCallback(BrandInfoActivity activity, String brandId) {
        super(2);
        this.activity = activity;
        this.brandId = brandId;
    }

    @Override
    public Unit invoke(List paymentTypes, String error) {
        // The shared loading dialog stays open on success. Only the error path dismisses it here,
        // while the operating-hours request chained below continues.
        if (error == null) {
            List<PaymentTypeItem> items = PaymentType.Companion.fromList(paymentTypes);
            PaymentTypeAdapter adapter = new PaymentTypeAdapter(items, null, 2);
            activity.binding.paymentTypesList.setAdapter(adapter);

            // A RecyclerView shows no items without a layout manager; LinearLayoutManager lays
            // them out in a single vertical list.
            activity.binding.paymentTypesList.setLayoutManager(new LinearLayoutManager(activity));

            ApiClient.INSTANCE.fetchOperatingHours(null, null, null, brandId,
                    new OperatingHoursCallback(activity, brandId));
        } else {
            Dialog loadingDialog = DialogHolder.dialog;
            if (loadingDialog != null && loadingDialog.isShowing()) {
                Dialog currentDialog = DialogHolder.dialog;
                if (currentDialog != null) {
                    currentDialog.dismiss();
                }
            }
            Toast previousToast = ToastHolder.toast;
            if (previousToast != null) {
                previousToast.cancel();
            }
            ToastHolder.toast = null;
            Toast toast = Toast.makeText(activity, error, Toast.LENGTH_LONG);
            ToastHolder.toast = toast;
            if (toast != null) {
                toast.show();
            }
        }
        return Unit.INSTANCE;
    }
}
