package app.callbacks;

import com.caltanor.core.activities.InformationActivity;

import app.formresults.FormResult;
import app.functional.Callback;
import app.intrinsics.KotlinIntrinsics;
import app.lambda.Lambda;
import app.types.OptionalResult;

public final class InformationLoadedCallback extends Lambda implements Callback {
    public final InformationActivity activity;

    public InformationLoadedCallback(InformationActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object o) {
        FormResult it = (FormResult) o;
        KotlinIntrinsics.checkNotNullParameter(it, "it");
        InformationActivity info = this.activity;
        int marker = InformationActivity.INIT_MARKER;
        info.saveClientInfo(new InformationListener(info));
        return OptionalResult.INSTANCE;
    }
}
