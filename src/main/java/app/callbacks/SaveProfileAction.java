package app.callbacks;

import com.afollestad.vvalidator.form.FormResult;
import com.caltanor.core.activities.EditProfileActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Submit action of the profile form (EditProfileFormBuilder): runs only on a valid form and saves
 * the profile, with the CRM sync.
 */
public final class SaveProfileAction extends Lambda implements Function1 {
    public final EditProfileActivity activity;

    public SaveProfileAction(EditProfileActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object resultArg) {
        FormResult formResult = (FormResult) resultArg;
        this.activity.saveProfile(true);
        return Unit.INSTANCE;
    }
}
