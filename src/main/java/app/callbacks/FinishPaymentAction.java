/*
 * Zero-argument Kotlin callback that finishes the OnlinePaymentActivity it was built with and
 * returns Unit.
 */
package app.callbacks;

import com.caltanor.core.activities.OnlinePaymentActivity;

public final class FinishPaymentAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final OnlinePaymentActivity activity;

    @Override
    public Object invoke() {
        this.activity.finish();
        return kotlin.Unit.INSTANCE;
    }

    public FinishPaymentAction(OnlinePaymentActivity onlinePaymentActivity) {
        super(0);
        this.activity = onlinePaymentActivity;
    }
}
