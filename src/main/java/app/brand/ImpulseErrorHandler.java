package app.brand;

import com.caltanor.core.model.impulse.ImpulseRecommendation;

import java.util.List;

/**
 * Failure handler for the top-only request.
 */
public final class ImpulseErrorHandler extends td.j_2 implements sd.l_2<o4.p, id.n_2> {

    public final sd.q_2<List<ImpulseRecommendation>, List<String>, String, id.n_2> onResult;

    public ImpulseErrorHandler(sd.q_2<? super List<ImpulseRecommendation>, ? super List<String>, ? super String, id.n_2> onResult) {
        super(1);
        this.onResult = (sd.q_2<List<ImpulseRecommendation>, List<String>, String, id.n_2>) (sd.q_2) onResult;
    }

    @Override
    public id.n_2 f(o4.p error) {
        // Reports null lists together with the error's localized message.
        this.onResult.b(null, null, error.getLocalizedMessage());
        return id.n_2.a;
    }
}
