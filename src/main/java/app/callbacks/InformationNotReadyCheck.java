package app.callbacks;

import com.caltanor.core.activities.InformationActivity;

/**
 * Yields true for every order mode except drive-thru. The result is returned boxed as a Boolean.
 */
public final class InformationNotReadyCheck extends td.j_2 implements sd.a {

    public final InformationActivity activity;

    public InformationNotReadyCheck(InformationActivity informationActivity) {
        super(0);
        this.activity = informationActivity;
    }

    @Override
    public Object invoke() {
        InformationActivity informationActivity = this.activity;
        int requestCode = InformationActivity.REQUEST_CODE;
        return !informationActivity.isDrivethru();
    }
}
