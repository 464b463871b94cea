/*
 * Adds a conditional rule to an online-payment input field. The rules built by CardExpiryRule
 * apply only when the NeitherFlagLambda condition holds, and that condition is built from the
 * savedCard and linxPay flags. Both flags are fixed at construction, so a change to either needs a
 * new configurator.
 */
package app.callbacks;

import com.caltanor.core.activities.OnlinePaymentActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.afollestad.vvalidator.field.FormField;
import com.afollestad.vvalidator.field.input.InputField;

public final class InputFieldsConfigurator extends Lambda implements Function1 {
    public final OnlinePaymentActivity activity;
    public final boolean linxPay;
    public final boolean savedCard;

    /**
     * The parameters come in the order savedCard, linxPay, activity, which differs from the order
     * the fields are declared in.
     */
    public InputFieldsConfigurator(boolean savedCard, boolean linxPay, OnlinePaymentActivity onlinePaymentActivity) {
        super(1);
        this.savedCard = savedCard;
        this.linxPay = linxPay;
        this.activity = onlinePaymentActivity;
    }

    @Override
    public Object invoke(Object fieldArg) {
        FormField input = (InputField) fieldArg;
        Intrinsics.checkNotNullParameter(input, "input");
        input.conditional(new NeitherFlagLambda(this.savedCard, this.linxPay), new CardExpiryRule(this.activity));
        return Unit.INSTANCE;
    }
}
