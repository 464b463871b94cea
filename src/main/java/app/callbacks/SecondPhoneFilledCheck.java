package app.callbacks;

import com.caltanor.core.activities.InformationActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Form condition: the second phone is checked only when something was typed in it.
 */
public final class SecondPhoneFilledCheck extends Lambda implements Function0 {
    public final InformationActivity activity;

    public SecondPhoneFilledCheck(InformationActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        return activity.binding.secondPhoneNumberEditText.length() > 0;
    }
}
