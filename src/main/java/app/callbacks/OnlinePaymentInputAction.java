/*
 * Configures one input field of the online payment form. The card month rule from CardMonthRule is
 * attached under a condition built from two flags captured at construction. The library applies
 * that rule only while the condition holds.
 */
package app.callbacks;

import com.caltanor.core.activities.OnlinePaymentActivity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import com.afollestad.vvalidator.field.FormField;
import com.afollestad.vvalidator.field.input.InputField;

public final class OnlinePaymentInputAction extends Lambda implements Function1 {
    public final OnlinePaymentActivity activity;
    public final boolean savedCard;
    public final boolean linxPay;

    public OnlinePaymentInputAction(boolean savedCard, boolean linxPay, OnlinePaymentActivity onlinePaymentActivity) {
        super(1);
        this.savedCard = savedCard;
        this.linxPay = linxPay;
        this.activity = onlinePaymentActivity;
    }

    @Override
    public Object invoke(Object fieldArg) {
        FormField formScope = (InputField) fieldArg;
        Intrinsics.checkNotNullParameter(formScope, "formScope");
        // The condition lambda receives the flag values captured here, so they stay fixed for the
        // life of this form rather than being read again from the activity.
        formScope.conditional(new NeitherFlagLambda(this.savedCard, this.linxPay), new CardMonthRule(this.activity));
        return Unit.INSTANCE;
    }
}
