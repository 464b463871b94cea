package app.callbacks;

import com.caltanor.core.activities.InformationActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs once the checkout form is saved: the order setup and the app-info check follow.
 */
public final class InformationListener extends Lambda<Unit> implements Function0<Unit> {
    public final InformationActivity activity;

    public InformationListener(InformationActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        return new ClientSetupAction(activity).invoke();
    }
}
