package app.callbacks;

import com.caltanor.core.activities.InformationActivity;

/**
 * Resets the saved client info when invoked. The argument is only checked and not otherwise used.
 */
public final class InformationResetAction extends td.j_2 implements sd.l_2 {
    public final InformationActivity activity;
    public InformationResetAction(InformationActivity activity) {
        super(1);
        this.activity = activity;
    }
    @Override
    public Object f(Object p1) {
        a0.d.g((v1.d)p1, "it");
        InformationActivity this_a = this.activity; int value = InformationActivity.INITIAL_STATE;
        // Passing null saves empty client info.
        this_a.saveClientInfo(null);

        return id.n_2.a;
    }
}
