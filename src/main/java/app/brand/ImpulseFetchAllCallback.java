/*
 * Fuel response callback for requests that return both top and middle widget arrays. It passes the
 * result to ResultKt.success and ResultKt.failure, which run ImpulseMiddleTopHandler on a parsed
 * JSON body or ImpulseErrorMiddleHandler on a FuelError. Both handlers share this onResult, so one
 * caller function covers both outcomes.
 */
package app.brand;

import com.caltanor.core.model.impulse.ImpulseRecommendation;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.result.Result;
import com.github.kittinunf.result.ResultKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

public final class ImpulseFetchAllCallback extends Lambda<Unit> implements Function3<Request, Response, Result, Unit> {

    public final Function4<List<ImpulseRecommendation>, List<ImpulseRecommendation>, List<String>, String, Unit> onResult;

    public ImpulseFetchAllCallback(Function4<? super List<ImpulseRecommendation>, ? super List<ImpulseRecommendation>, ? super List<String>, ? super String, Unit> onResult) {
        super(3);
        this.onResult = (Function4<List<ImpulseRecommendation>, List<ImpulseRecommendation>, List<String>, String, Unit>) (Function4) onResult;
    }

    @Override
    public Unit invoke(Request request, Response response, Result result) {
        // A Result is either a success or a failure, so only one of these two calls acts, and
        // their order does not matter.
        ResultKt.success(result, new ImpulseMiddleTopHandler(this.onResult));
        ResultKt.failure(result, new ImpulseErrorMiddleHandler(this.onResult));
        return Unit.INSTANCE;
    }
}
