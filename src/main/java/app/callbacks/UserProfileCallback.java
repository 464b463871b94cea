/*
 * Adapts a one-argument profile callback to a two-argument function. Each call passes the profile
 * on, ignores the second argument and returns Unit.
 */
package app.callbacks;

import com.caltanor.core.model.UserProfile;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class UserProfileCallback extends Lambda implements Function2 {

    public final Function1<UserProfile, Unit> callback;

    public UserProfileCallback(Function1<? super UserProfile, Unit> function) {
        super(2);
        // The cast only narrows the wildcard type; the callback only receives UserProfile values
        // from invoke.
        this.callback = (Function1<UserProfile, Unit>) function;
    }

    @Override
    public Object invoke(Object profileArg, Object ignored) {
        UserProfile profile = (UserProfile) profileArg;
        this.callback.invoke(profile);
        return Unit.INSTANCE;
    }
}
