/*
 * Runs as the form-submit function of the information screen. It receives vvalidator's FormResult
 * and saves the client info with InformationListener as the step to follow, so ClientSetupAction
 * runs only after the save.
 */
package app.callbacks;

import com.caltanor.core.activities.InformationActivity;

import com.afollestad.vvalidator.form.FormResult;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class InformationContinueAction extends Lambda implements Function1 {
    public final InformationActivity activity;

    public InformationContinueAction(InformationActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object resultArg) {
        FormResult result = (FormResult) resultArg;
        // The result is only checked for non-null; its values are not read here.
        Intrinsics.checkNotNullParameter(result, "it");
        InformationActivity activity = this.activity;
        // Passing InformationListener rather than null is what makes the order setup follow the
        // save.
        activity.saveClientInfo(new InformationListener(activity));
        return Unit.INSTANCE;
    }
}
