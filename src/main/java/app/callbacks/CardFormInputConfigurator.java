package app.callbacks;

import com.caltanor.core.activities.InformationActivity;

import base.OptionalResult;
import formbuilder.FormBuilder;
import formscope.FormScope;
import functions.Callback;
import lambdas.Lambda;

public final class CardFormInputConfigurator extends Lambda implements Callback<FormBuilder, OptionalResult> {

    public final InformationActivity activity;

    public CardFormInputConfigurator(InformationActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public OptionalResult invoke(FormBuilder formBuilder) {
        FormScope formScope = formBuilder;
        // Wraps the state-registration input in a condition, so the form shows it only while the
        // PendingCheckboxLambda check for this activity passes.
        formScope.conditional(new PendingCheckboxLambda(activity), StateRegistrationInputConfigurer.INSTANCE);
        return OptionalResult.INSTANCE;
    }
}
