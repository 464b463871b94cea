package app.callbacks;

import com.caltanor.core.activities.OnlinePaymentActivity;

/**
 * Closes the online payment screen. The return value carries no data.
 */
public final class FinishPaymentAction extends td.j_2 implements sd.a {
    public final OnlinePaymentActivity activity;

    @Override
    public Object invoke() {
        this.activity.finish();
        return id.n_2.a;
    }

    public FinishPaymentAction(OnlinePaymentActivity onlinePaymentActivity) {
        super(0);
        this.activity = onlinePaymentActivity;
    }
}
