package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import app.locator.AppUtils;
import dialogs.DialogHolder;
import services.AnalyticsTracker;
import com.caltanor.core.activities.ConfirmationActivity;
import com.caltanor.core.activities.PicPayCheckoutActivity;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import caltanor.fgl.com.donadecasa.R;
import kotlin.Unit;

import java.util.Objects;

/**
 * Result callback of the PicPay checkout request: the first argument is the payment URL, the
 * second an error text that is null on success.
 */
public final class PicPayResultAction extends Lambda implements Function2 {
    public final PicPayCheckoutActivity activity;
    public final int requestCode;

    public PicPayResultAction(PicPayCheckoutActivity picPayCheckoutActivity, int requestCode) {
        super(2);
        this.activity = picPayCheckoutActivity;
        this.requestCode = requestCode;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        String str = (String) obj;
        String str2 = (String) obj2;
        // The loading dialog is dismissed before either outcome is handled.
        Dialog dialog = DialogHolder.dialog;
        boolean finishing = false;
        if (dialog != null && dialog.isShowing()) {
            Dialog dialog2 = DialogHolder.dialog;
            if (dialog2 != null) {
                dialog2.dismiss();
            }
        }
        if (str2 == null) {
            Activity activity2 = this.activity;
            // A null URL is sent as an empty string extra; this activity starts the confirmation
            // screen without finishing itself.
            String paymentUrl = str == null ? "" : str;
            Objects.requireNonNull(activity2);
            Intent intent = new Intent(activity2, ConfirmationActivity.class);
            intent.putExtra("picpay_payment_url", paymentUrl);
            activity2.startActivity(intent);
        } else {
            // The error is reported with this action's request code before anything is shown to
            // the user.
            AnalyticsTracker.INSTANCE.trackPaymentError(this.requestCode, str2);
            Activity activity3 = this.activity;
            String str3 = "Ocorreram erros ao processar seu pagamento (" + str2 + ')';
            // A null or finishing activity gets no dialog and no message.
            if (activity3 != null && activity3.isFinishing()) {
                finishing = true;
            }
            if (!finishing && activity3 != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity3, R.style.AppCompatAlertDialogStyle);
                builder.setTitle("Erro");
                builder.setMessage(str3);
                DialogHelper.showDialog(null, 3, builder, R.string.ok);
                // The same text is also shown via AppUtils; a failure there is printed and
                // ignored.
                try {
                    AppUtils.announce(activity3, str3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
