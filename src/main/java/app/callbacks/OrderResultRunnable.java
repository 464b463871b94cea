/*
 * Applies an order-submission result on the finalization screen after closing any shared dialog.
 * With no message it routes by payment type: PicPay checkout, online payment or confirmation. With
 * a message it chooses the dialog text and redirect by error code. It then shows an "Atenção!"
 * dialog whose OK button hands the intent to IntentDialogCallback. orderInProgress is cleared at
 * the end of every path.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;


import com.caltanor.core.activities.CartActivity;
import com.caltanor.core.activities.ConfirmationActivity;
import com.caltanor.core.activities.IntentDialogCallback;
import com.caltanor.core.activities.OnlinePaymentActivity;
import com.caltanor.core.activities.OrderFinalizationActivity;
import com.caltanor.core.activities.PicPayCheckoutActivity;
import com.caltanor.core.activities.ScheduleActivity;
import com.caltanor.core.model.PaymentType;

import java.util.Collection;
import java.util.List;

import caltanor.fgl.com.donadecasa.R;

import app.brand.DialogClickListener;
import dialogs.DialogHolder;
import app.services.CartVerifier;

public final class OrderResultRunnable implements Runnable {
    public final OrderFinalizationActivity activity;
    public final List cartItems;
    public final Integer errorCode;
    public final String message;
    public final PaymentType paymentType;

    public OrderResultRunnable(String message, PaymentType paymentType, OrderFinalizationActivity orderFinalizationActivity, Integer errorCode, List cartItems) {
        this.message = message;
        this.paymentType = paymentType;
        this.activity = orderFinalizationActivity;
        this.errorCode = errorCode;
        this.cartItems = cartItems;
    }

    @Override
    public final void run() {
        Intent intent;
        String dialogMessage;
        String message = this.message;
        PaymentType paymentType = this.paymentType;
        OrderFinalizationActivity orderFinalizationActivity = this.activity;
        Integer errorCode = this.errorCode;
        List cartItems = this.cartItems;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(paymentType, "paymentType");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(orderFinalizationActivity, "orderFinalizationActivity");
        Dialog dialog = DialogHolder.dialog;
        if (dialog != null && dialog.isShowing()) {
            dialog = DialogHolder.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        // A null message means the order succeeded.
        if (message == null) {
            // Exact match on "picpay" is checked before isOnlinePayment, so PicPay goes to its own
            // checkout even when it also counts as online.
            if (kotlin.jvm.internal.Intrinsics.areEqual(paymentType.getCompany(), "picpay")) {
                orderFinalizationActivity.startActivity(new Intent(orderFinalizationActivity, PicPayCheckoutActivity.class));
            } else if (paymentType.isOnlinePayment()) {
                orderFinalizationActivity.startActivity(new Intent(orderFinalizationActivity, OnlinePaymentActivity.class));
            } else {
                orderFinalizationActivity.startActivity(new Intent(orderFinalizationActivity, ConfirmationActivity.class));
            }
        } else {
            Intent redirect = null;
            // Code 405 keeps the server message and redirects to the schedule screen.
            if (errorCode != null && errorCode.intValue() == 405) {
                redirect = new Intent(orderFinalizationActivity, ScheduleActivity.class);
                intent = redirect;
                dialogMessage = message;
            } else if (errorCode != null && errorCode.intValue() == 406) {
                // Code 406 re-verifies the cart items. Example: problems "A" and "B" give "A\nB"
                // plus the redirect notice. An empty result falls back to a string resource.
                Collection verify = CartVerifier.verify(cartItems);
                if (!verify.isEmpty()) {
                    dialogMessage = kotlin.jvm.internal.Intrinsics.stringPlus(kotlin.collections.CollectionsKt.joinToString(verify, "\n", "", "", -1, "...", null), "\n\nVocê será redirecionado à tela de carrinho, após isso tente concluir seu pedido novamente.");
                } else {
                    dialogMessage = orderFinalizationActivity.getString(R.string.cart_verification_fail_message);
                }
                // Marks the cart unverified before redirecting to the cart screen.
                CartVerifier.cartVerified = false;
                redirect = new Intent(orderFinalizationActivity, CartActivity.class);
                intent = redirect;
            } else {
                // Any other or null code shows the message with a null intent.
                dialogMessage = message;
                intent = redirect;
            }
            IntentDialogCallback intentDialogCallback = new IntentDialogCallback(intent, orderFinalizationActivity);
            // On a finishing activity no dialog is shown, so the redirect does not happen.
            if (!orderFinalizationActivity.isFinishing()) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(orderFinalizationActivity, R.style.AppCompatAlertDialogStyle);
                builder.setTitle("Atenção!");
                builder.setMessage(dialogMessage);
                builder.setNeutralButton(R.string.ok, new DialogClickListener(intentDialogCallback, 3));
                builder.create().show();
                try {
                    app.locator.AppUtils.announce(orderFinalizationActivity, dialogMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs on every path, including success and a skipped dialog.
        orderFinalizationActivity.orderInProgress = false;
    }
}
