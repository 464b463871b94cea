/*
 * Handles the result of an antifraud check on the online payment screen. It first hides the
 * loading indicator. With a null error it branches on the status: APPROVED completes the payment,
 * and REPROVED shows the pagamentoNaoAprovado alert and records REPROVED through AntifraudManager.
 * Any other status marks the payment as antifraud-pending and then completes it. A non-null error
 * is logged with the stored error code and the erroAntifraud alert is shown. In both alerts the OK
 * button runs OnlinePaymentFinisher.
 */
package app.callbacks;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import app.brand.DialogClickListener;
import app.locator.AppUtils;
import com.caltanor.core.activities.OnlinePaymentActivity;
import com.caltanor.core.enums.AntifraudStatus;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import caltanor.fgl.com.donadecasa.R;
import services.ApiClient;
import utils.AntifraudManager;

public final class AntifraudResultHandler extends Lambda implements Function2 {
    /**
     * Passed to ApiClient.logAntifraudError together with the error text; it is read only on the
     * error branch.
     */
    public final int errorCode;
    public final OnlinePaymentActivity activity;

    public AntifraudResultHandler(OnlinePaymentActivity onlinePaymentActivity, int errorCode) {
        super(2);
        this.activity = onlinePaymentActivity;
        this.errorCode = errorCode;
    }

    @Override
    public Object invoke(Object errorArg, Object statusArg) {
        String error = (String) errorArg;
        AntifraudStatus status = (AntifraudStatus) statusArg;
        OnlinePaymentActivity onlinePaymentActivity = this.activity;
        // Hidden before any branching, so the indicator is gone on every path, including the ones
        // that show an alert.
        onlinePaymentActivity.hideLoading();
        if (error == null) {
            if (status == AntifraudStatus.APPROVED) {
                this.activity.completePayment();
            } else if (status == AntifraudStatus.REPROVED) {
                Activity context = this.activity;
                String message = context.getString(R.string.pagamentoNaoAprovado);
                OnlinePaymentFinisher positiveAction = new OnlinePaymentFinisher(this.activity);
                boolean finishing = context.isFinishing();
                // The alert and announcement are skipped while the activity is finishing, so no
                // dialog is attached to a screen that is going away. The REPROVED status update
                // below still runs.
                if (!finishing) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
                    builder.setTitle("Erro");
                    builder.setMessage(message);
                    builder.setPositiveButton(R.string.ok, new DialogClickListener(positiveAction, 3));
                    builder.create().show();
                    try {
                        // Any exception from AppUtils.announce is caught and printed, so it cannot
                        // stop the status update that follows.
                        AppUtils.announce(context, message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                AntifraudManager.INSTANCE.updateStatus(this.activity, AntifraudStatus.REPROVED);
            } else {
                // Reached for any status other than APPROVED or REPROVED, including null. The flag
                // is set before completePayment runs.
                this.activity.antifraudPending = true;
                this.activity.completePayment();
            }
        } else {
            // Only on this branch is the stored error code logged, together with the error text,
            // before the alert is built.
            ApiClient.INSTANCE.logAntifraudError(this.errorCode, error);
            Activity context = this.activity;
            String title = context.getString(R.string.erro);
            String message = this.activity.getString(R.string.erroAntifraud);
            OnlinePaymentFinisher positiveAction = new OnlinePaymentFinisher(this.activity);
            boolean finishing = context.isFinishing();
            if (!finishing) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setPositiveButton(R.string.ok, new DialogClickListener(positiveAction, 3));
                builder.create().show();
                try {
                    AppUtils.announce(context, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
