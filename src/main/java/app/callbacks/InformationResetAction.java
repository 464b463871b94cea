package app.callbacks;

import com.caltanor.core.activities.InformationActivity;

/**
 * Resets the saved client info when invoked. The argument is only checked and not otherwise used.
 */
public final class InformationResetAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final InformationActivity activity;
    public InformationResetAction(InformationActivity activity) {
        super(1);
        this.activity = activity;
    }
    @Override
    public Object invoke(Object p1) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((com.afollestad.vvalidator.form.FormResult)p1, "it");
        InformationActivity this_a = this.activity;
        // Passing null saves empty client info.
        this_a.saveClientInfo(null);

        return kotlin.Unit.INSTANCE;
    }
}
