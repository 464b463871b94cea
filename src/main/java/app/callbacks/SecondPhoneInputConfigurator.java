/*
 * Called with the second-phone field, it attaches PhoneValidationConfigurer's shared rules behind
 * a condition. The condition reads the activity's binding at each check.
 */
package app.callbacks;

import com.caltanor.core.activities.InformationActivity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import com.afollestad.vvalidator.field.FormField;
import com.afollestad.vvalidator.field.input.InputField;

/**
 * Form block of the second phone: the shared phone length rule applies only once something was
 * typed (SecondPhoneFilledCheck).
 */
public final class SecondPhoneInputConfigurator extends Lambda implements Function1 {
    public final InformationActivity activity;

    public SecondPhoneInputConfigurator(InformationActivity informationActivity) {
        super(1);
        this.activity = informationActivity;
    }

    @Override
    public Object invoke(Object fieldArg) {
        FormField formScope = (InputField) fieldArg;
        // The cast above lets a null through, so this check is the one that throws, naming
        // "formScope".
        Intrinsics.checkNotNullParameter(formScope, "formScope");
        // A new check bound to this activity is built on each call, so it reads that activity's
        // current text.
        formScope.conditional(new SecondPhoneFilledCheck(this.activity), PhoneValidationConfigurer.INSTANCE);
        return Unit.INSTANCE;
    }
}
