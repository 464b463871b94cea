package app.callbacks;

import com.caltanor.core.activities.OnlinePaymentActivity;
import functions.Action1;
import lambdas.ArityFunction;
import results.OptionalResult;
import runtime.Checks;
import validation.core.FormScope;
import validation.input.FormBuilder;

/**
 * Form block that adds one input entry, built from the two captured flags and a submit action for
 * the activity.
 */
public final class OnlinePaymentInputAction extends ArityFunction implements Action1 {
    public final OnlinePaymentActivity activity;
    public final boolean primary;
    public final boolean secondary;

    public OnlinePaymentInputAction(boolean primary, boolean secondary, OnlinePaymentActivity onlinePaymentActivity) {
        super(1);
        // The flags are copied at construction, so later changes on the activity are not seen by
        // this block.
        this.primary = primary;
        this.secondary = secondary;
        this.activity = onlinePaymentActivity;
    }

    @Override
    public Object invoke(Object obj) {
        FormScope formScope = (FormBuilder) obj;
        Checks.checkParameter(formScope, "$this$input");
        formScope.add(new NeitherFlagLambda(this.primary, this.secondary), new OnlinePaymentSubmitAction(this.activity));
        return OptionalResult.UNIT;
    }
}
