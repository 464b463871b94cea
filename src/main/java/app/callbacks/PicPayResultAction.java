/*
 * Result callback for a payment checkout request. It closes any showing shared dialog first. On
 * success it opens the confirmation screen carrying the returned payment URL. On error it reports
 * the error and the request code to the API client and, unless the activity is finishing, shows an
 * error alert and announces the message.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import app.locator.AppUtils;
import dialogs.DialogHolder;
import services.ApiClient;
import com.caltanor.core.activities.ConfirmationActivity;
import com.caltanor.core.activities.PicPayCheckoutActivity;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import caltanor.fgl.com.donadecasa.R;
import kotlin.Unit;

import java.util.Objects;

public final class PicPayResultAction extends Lambda implements Function2 {
    public final PicPayCheckoutActivity activity;
    public final int requestCode;

    public PicPayResultAction(PicPayCheckoutActivity picPayCheckoutActivity, int requestCode) {
        super(2);
        this.activity = picPayCheckoutActivity;
        this.requestCode = requestCode;
    }

    @Override
    public Object invoke(Object urlArg, Object errorArg) {
        String url = (String) urlArg;
        String error = (String) errorArg;
        Dialog dialog = DialogHolder.dialog;
        boolean finishing = false;
        if (dialog != null && dialog.isShowing()) {
            dialog = DialogHolder.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        if (error == null) {
            Activity activity = this.activity;
            // A null URL with no error is passed on as an empty string, so the confirmation screen
            // receives the extra in every success case.
            String paymentUrl = url == null ? "" : url;
            Objects.requireNonNull(activity);
            Intent intent = new Intent(activity, ConfirmationActivity.class);
            intent.putExtra("picpay_payment_url", paymentUrl);
            activity.startActivity(intent);
        } else {
            // Tracking runs before any UI check, so the error is reported even when the activity
            // is closing.
            ApiClient.INSTANCE.trackPaymentError(this.requestCode, error);
            Activity activity = this.activity;
            String message = "Ocorreram erros ao processar seu pagamento (" + error + ')';
            // finishing starts false and is set only for a closing activity; in that case no alert
            // or announcement is made.
            if (activity != null && activity.isFinishing()) {
                finishing = true;
            }
            if (!finishing && activity != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
                builder.setTitle("Erro");
                builder.setMessage(message);
                // DialogHelper receives the prepared builder and the OK string resource. The
                // announcement follows it, and any exception from announce is only printed.
                DialogHelper.showDialog(null, 3, builder, R.string.ok);
                try {
                    AppUtils.announce(activity, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
