package app.callbacks;

import com.caltanor.core.model.MarketAppInfo;
import com.caltanor.core.model.UserProfile;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import services.ApiClient;
import kotlin.Unit;

/**
 * When the user accepts the terms, stores the accepted terms version
 * in the profile and then runs the given action.
 */
public final class TermsAcceptedAction extends Lambda implements Function0 {
    public final UserProfile profile;
    public final MarketAppInfo info;
    public final Function0<Unit> onDone;

    public TermsAcceptedAction(UserProfile profile, MarketAppInfo info, Function0<Unit> onDone) {
        super(0);
        this.profile = profile;
        this.info = info;
        this.onDone = onDone;
    }

    @Override
    public Object invoke() {
        profile.setTermsOfUseVersion(info.getVersion());
        profile.createOrUpdateStorage();
        ApiClient.INSTANCE.syncProfile(null);
        onDone.invoke();
        return Unit.INSTANCE;
    }
}
