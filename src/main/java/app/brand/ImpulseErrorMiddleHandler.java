package app.brand;

import com.caltanor.core.model.impulse.ImpulseRecommendation;

import java.util.List;

/**
 * Failure handler for the middle-and-top request.
 */
public final class ImpulseErrorMiddleHandler extends td.j_2 implements sd.l_2<o4.p, id.n_2> {

    public final sd.r_2<List<ImpulseRecommendation>, List<ImpulseRecommendation>, List<String>, String, id.n_2> onResult;

    public ImpulseErrorMiddleHandler(sd.r_2<? super List<ImpulseRecommendation>, ? super List<ImpulseRecommendation>, ? super List<String>, ? super String, id.n_2> onResult) {
        super(1);
        this.onResult = (sd.r_2<List<ImpulseRecommendation>, List<ImpulseRecommendation>, List<String>, String, id.n_2>) (sd.r_2) onResult;
    }

    @Override
    public id.n_2 f(o4.p error) {
        // The error message is dropped: all four arguments are null. This matches the JSON-failure
        // path of ImpulseMiddleTopHandler, so callers cannot tell network failures from parse
        // failures.
        this.onResult.g(null, null, null, null);
        return id.n_2.a;
    }
}
