/*
 * Condition for the information screen: it returns true only when the activity's isDrivethru is
 * false, boxed as a Boolean result.
 */
package app.callbacks;

import com.caltanor.core.activities.InformationActivity;

public final class StreetRequiredCheck extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final InformationActivity activity;

    public StreetRequiredCheck(InformationActivity informationActivity) {
        super(0);
        this.activity = informationActivity;
    }

    @Override
    public Object invoke() {
        InformationActivity informationActivity = this.activity;
        return !informationActivity.isDrivethru();
    }
}
