package app.brand;

import com.caltanor.core.model.impulse.ImpulseRecommendation;

import java.util.List;

import http.ResultHandlers;

/**
 * Completion callback for the middle-and-top request. It wires ImpulseMiddleTopHandler and
 * ImpulseErrorMiddleHandler to the same onResult.
 */
public final class ImpulseFetchAllCallback extends td.j_2 implements sd.q_2<o4.x_2, o4.b0_2, v4.a, id.n_2> {

    public final sd.r_2<List<ImpulseRecommendation>, List<ImpulseRecommendation>, List<String>, String, id.n_2> onResult;

    public ImpulseFetchAllCallback(sd.r_2<? super List<ImpulseRecommendation>, ? super List<ImpulseRecommendation>, ? super List<String>, ? super String, id.n_2> onResult) {
        super(3);
        this.onResult = (sd.r_2<List<ImpulseRecommendation>, List<ImpulseRecommendation>, List<String>, String, id.n_2>) (sd.r_2) onResult;
    }

    @Override
    public id.n_2 b(o4.x_2 request, o4.b0_2 response, v4.a result) {
        ResultHandlers.onSuccess(result, new ImpulseMiddleTopHandler(this.onResult));
        ResultHandlers.onFailure(result, new ImpulseErrorMiddleHandler(this.onResult));
        return id.n_2.a;
    }
}
