package app.callbacks;

import com.caltanor.core.activities.InformationActivity;

/**
 * Saves the client info when invoked, with no step to follow. The argument is only checked and
 * not otherwise used.
 */
public final class InformationSaveAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final InformationActivity activity;
    public InformationSaveAction(InformationActivity activity) {
        super(1);
        this.activity = activity;
    }
    @Override
    public Object invoke(Object resultArg) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((com.afollestad.vvalidator.form.FormResult)resultArg, "it");
        InformationActivity activity = this.activity;
        // Passing null saves with no step to follow.
        activity.saveClientInfo(null);

        return kotlin.Unit.INSTANCE;
    }
}
