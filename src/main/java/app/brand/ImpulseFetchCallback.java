package app.brand;

import com.caltanor.core.model.impulse.ImpulseRecommendation;

import java.util.List;

import http.ResultHandlers;

/**
 * Completion callback for the top-only request. The success and failure handlers are both given
 * the same onResult, so every outcome reaches one caller.
 */
public final class ImpulseFetchCallback extends td.j_2 implements sd.q_2<o4.x_2, o4.b0_2, v4.a, id.n_2> {

    public final sd.q_2<List<ImpulseRecommendation>, List<String>, String, id.n_2> onResult;

    public ImpulseFetchCallback(sd.q_2<? super List<ImpulseRecommendation>, ? super List<String>, ? super String, id.n_2> onResult) {
        super(3);
        this.onResult = (sd.q_2<List<ImpulseRecommendation>, List<String>, String, id.n_2>) (sd.q_2) onResult;
    }

    @Override
    public id.n_2 b(o4.x_2 request, o4.b0_2 response, v4.a result) {
        ResultHandlers.onSuccess(result, new ImpulseTopHandler(this.onResult));
        ResultHandlers.onFailure(result, new ImpulseErrorHandler(this.onResult));
        return id.n_2.a;
    }
}
