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

/**
 * Handles the outcome of an order submission. A null message means success; any other message is
 * shown as an error.
 */
public final class OrderResultRunnable implements Runnable {
    public final OrderFinalizationActivity activity;
    public final List cartItems;
    public final Integer errorCode;
    public final String message;
    public final PaymentType paymentType;

    public OrderResultRunnable(String str, PaymentType paymentType, OrderFinalizationActivity orderFinalizationActivity, Integer num, List list) {
        this.message = str;
        this.paymentType = paymentType;
        this.activity = orderFinalizationActivity;
        this.errorCode = num;
        this.cartItems = list;
    }

    @Override
    public final void run() {
        Intent intent;
        String m;
        String str = this.message;
        PaymentType paymentType = this.paymentType;
        OrderFinalizationActivity orderFinalizationActivity = this.activity;
        Integer num = this.errorCode;
        List list = this.cartItems;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(paymentType, "$paymentType");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(orderFinalizationActivity, "this$0");
        // The shared progress dialog is closed first so it never stays over the next screen or the
        // error dialog.
        Dialog dialog = DialogHolder.dialog;
        if (dialog != null && dialog.isShowing()) {
            Dialog dialog2 = DialogHolder.dialog;
            if (dialog2 != null) {
                dialog2.dismiss();
            }
        }
        if (str == null) {
            // The PicPay check comes first, so a PicPay type opens its own checkout even when it
            // is also an online payment.
            if (kotlin.jvm.internal.Intrinsics.areEqual(paymentType.getCompany(), "picpay")) {
                orderFinalizationActivity.startActivity(new Intent(orderFinalizationActivity, PicPayCheckoutActivity.class));
            } else if (paymentType.isOnlinePayment()) {
                orderFinalizationActivity.startActivity(new Intent(orderFinalizationActivity, OnlinePaymentActivity.class));
            } else {
                orderFinalizationActivity.startActivity(new Intent(orderFinalizationActivity, ConfirmationActivity.class));
            }
        } else {
            String str2 = str;
            Intent intent2 = null;
            // 405 sends the user to scheduling with the server's message. 406 re-verifies the
            // cart. Any other code shows the message with a null intent.
            if (num != null && num.intValue() == 405) {
                intent2 = new Intent(orderFinalizationActivity, ScheduleActivity.class);
                intent = intent2;
                m = str2;
            } else if (num != null && num.intValue() == 406) {
                Collection verify = CartVerifier.verify(list);
                if (!verify.isEmpty()) {
                    // Problems found in the cart are listed with a notice that the cart screen
                    // opens next. If none are found, a generic failure text is used.
                    m = kotlin.jvm.internal.Intrinsics.stringPlus(kotlin.collections.CollectionsKt.joinToString(verify, "\n", "", "", -1, "...", null), "\n\nVocê será redirecionado à tela de carrinho, após isso tente concluir seu pedido novamente.");
                } else {
                    m = orderFinalizationActivity.getString(R.string.cart_verification_fail_message);
                }
                // Reset so the cart has to pass verification again before the next attempt.
                CartVerifier.cartVerified = false;
                intent2 = new Intent(orderFinalizationActivity, CartActivity.class);
                intent = intent2;
            } else {
                m = str2;
                intent = intent2;
            }
            IntentDialogCallback intentDialogCallback = new IntentDialogCallback(intent, orderFinalizationActivity);
            if (!orderFinalizationActivity.isFinishing()) {
                androidx.appcompat.app.AlertDialog.Builder aVar = new androidx.appcompat.app.AlertDialog.Builder(orderFinalizationActivity, R.style.AppCompatAlertDialogStyle);
                aVar.setTitle("Atenção!");
                aVar.setMessage(m);
                aVar.setNeutralButton(R.string.ok, new DialogClickListener(intentDialogCallback, 3));
                aVar.create().show();
                try {
                    app.locator.AppUtils.announce(orderFinalizationActivity, m);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Cleared on every path, success or error, so the activity accepts a new order attempt.
        orderFinalizationActivity.orderInProgress = false;
    }
}
