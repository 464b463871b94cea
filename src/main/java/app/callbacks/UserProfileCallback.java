package app.callbacks;

import com.caltanor.core.model.UserProfile;

/**
 * Adapts a one-argument profile callback to a two-argument slot; the second argument is ignored.
 */
public final class UserProfileCallback extends td.j_2 implements sd.p {

    public final sd.l_2<UserProfile, id.n_2> callback;

    public UserProfileCallback(sd.l_2<? super UserProfile, id.n_2> function) {
        super(2);
        this.callback = (sd.l_2<UserProfile, id.n_2>) function;
    }

    @Override
    public Object d(Object obj, Object obj2) {
        UserProfile profile = (UserProfile) obj;
        this.callback.f(profile);
        return id.n_2.a;
    }
}
