package app.callbacks;

import com.caltanor.core.activities.OnlinePaymentActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.afollestad.vvalidator.field.FormField;
import com.afollestad.vvalidator.field.input.InputField;

/**
 * Attaches one conditional rule to a form input. Both flags are fixed at construction, so
 * different flags need a new instance.
 */
public final class InputFieldsConfigurator extends Lambda implements Function1 {
    public final OnlinePaymentActivity activity;
    public final boolean digitsOnly;
    public final boolean required;

    public InputFieldsConfigurator(boolean z, boolean z2, OnlinePaymentActivity onlinePaymentActivity) {
        super(1);
        this.required = z;
        this.digitsOnly = z2;
        this.activity = onlinePaymentActivity;
    }

    @Override
    public Object invoke(Object o) {
        FormField input = (InputField) o;
        Intrinsics.checkNotNullParameter(input, "$this$input");
        input.conditional(new NeitherFlagLambda(this.required, this.digitsOnly), new CardExpiryRule(this.activity));
        return Unit.INSTANCE;
    }
}
