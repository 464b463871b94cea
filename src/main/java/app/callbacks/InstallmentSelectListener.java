/*
 * Runs as a one-argument Kotlin function bound to one activity and one payment type; the argument
 * must be a PaymentType.Installment.
 */
package app.callbacks;

import com.caltanor.core.activities.PaymentTypesActivity;
import com.caltanor.core.model.PaymentType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * A row chosen in the installment dialog: the payment type is taken with that installment.
 */
public final class InstallmentSelectListener extends Lambda implements Function1 {
    public final PaymentTypesActivity activity;
    public final PaymentType paymentType;

    public InstallmentSelectListener(PaymentTypesActivity activity, PaymentType paymentType) {
        super(1);
        this.activity = activity;
        this.paymentType = paymentType;
    }

    @Override
    public Object invoke(Object installment) {
        // The payment type and chosen installment are passed on before the screen closes.
        this.activity.finishWithPayment(this.paymentType, (PaymentType.Installment) installment);
        // The screen is closed here, after finishWithPayment, so the choice is handed over first.
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
