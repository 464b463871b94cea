package app.callbacks;

import com.caltanor.core.activities.InformationActivity;
import functions.Action1;
import lambdas.ArityFunction;
import results.OptionalResult;
import runtime.Checks;
import validation.core.FormScope;
import validation.input.FormBuilder;

/**
 * Form block that adds the client info save action, validated by the shared phone length rule.
 */
public final class InformationPaymentInputAction extends ArityFunction implements Action1 {
    public final InformationActivity activity;

    public InformationPaymentInputAction(InformationActivity informationActivity) {
        super(1);
        this.activity = informationActivity;
    }

    @Override
    public Object invoke(Object obj) {
        FormScope formScope = (FormBuilder) obj;
        Checks.checkParameter(formScope, "$this$input");
        formScope.add(new ClientInfoSaveAction(this.activity), PhoneValidationConfigurer.INSTANCE);
        return OptionalResult.UNIT;
    }
}
