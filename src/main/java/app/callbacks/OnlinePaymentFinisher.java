package app.callbacks;

import com.caltanor.core.activities.OnlinePaymentActivity;

/**
 * Zero-argument callback that only closes the payment activity and returns the unit value.
 */
public final class OnlinePaymentFinisher extends td.j_2 implements sd.a {

    public final OnlinePaymentActivity activity;

    public OnlinePaymentFinisher(OnlinePaymentActivity onlinePaymentActivity) {
        super(0);
        this.activity = onlinePaymentActivity;
    }

    @Override
    public Object invoke() {
        this.activity.finish();
        return id.n_2.a;
    }
}
