/*
 * A no-argument callback that calls refreshPayment on the online payment activity it holds and
 * returns Unit.
 */
package app.callbacks;

import com.caltanor.core.activities.OnlinePaymentActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PaymentRefreshAction extends Lambda implements Function0 {
    public final OnlinePaymentActivity activity;

    public PaymentRefreshAction(OnlinePaymentActivity onlinePaymentActivity) {
        super(0);
        this.activity = onlinePaymentActivity;
    }

    @Override
    public Object invoke() {
        this.activity.refreshPayment();
        return Unit.INSTANCE;
    }
}
