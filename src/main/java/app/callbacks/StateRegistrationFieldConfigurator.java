package app.callbacks;

import com.caltanor.core.activities.InformationActivity;

import kotlin.Unit;
import com.afollestad.vvalidator.field.input.InputField;
import com.afollestad.vvalidator.field.FormField;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StateRegistrationFieldConfigurator extends Lambda<Unit> implements Function1<InputField, Unit> {

    public final InformationActivity activity;

    public StateRegistrationFieldConfigurator(InformationActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(InputField formBuilder) {
        FormField formScope = formBuilder;
        // Wraps the state-registration input in a condition, so the form shows it only while the
        // StateRegistrationRequiredCheck check for this activity passes.
        formScope.conditional(new StateRegistrationRequiredCheck(activity), StateRegistrationInputConfigurer.INSTANCE);
        return Unit.INSTANCE;
    }
}
