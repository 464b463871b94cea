/*
 * A no-argument condition bound to one InformationActivity; each call reads isDrivethru afresh, so
 * a mode change is seen at the next check.
 */
package app.callbacks;

import com.caltanor.core.activities.InformationActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReferenceRequiredCheck extends Lambda<Boolean> implements Function0<Boolean> {

    public final InformationActivity activity;

    public ReferenceRequiredCheck(InformationActivity activity) {
        // Arity 0: the check takes no arguments.
        super(0);
        this.activity = activity;
    }

    @Override
    public Boolean invoke() {
        // True whenever the activity is not in drive-thru mode.
        return !activity.isDrivethru();
    }
}
