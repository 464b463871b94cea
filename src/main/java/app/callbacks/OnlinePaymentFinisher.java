/*
 * Wraps the online payment activity in a no-argument callback that closes that activity when
 * invoked.
 */
package app.callbacks;

import com.caltanor.core.activities.OnlinePaymentActivity;

public final class OnlinePaymentFinisher extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final OnlinePaymentActivity activity;

    public OnlinePaymentFinisher(OnlinePaymentActivity onlinePaymentActivity) {
        super(0);
        this.activity = onlinePaymentActivity;
    }

    @Override
    public Object invoke() {
        // Each call finishes the same activity held since construction.
        this.activity.finish();
        return kotlin.Unit.INSTANCE;
    }
}
