package app.callbacks;

import com.caltanor.core.activities.InformationActivity;

import functions.Function0;
import lambdas.Lambda;

public final class OrderNotCreatedCheck extends Lambda implements Function0<Boolean> {

    public final InformationActivity activity;

    public OrderNotCreatedCheck(InformationActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Boolean invoke() {
        // True whenever the activity is not in drive-thru mode.
        return !activity.isDrivethru();
    }
}
