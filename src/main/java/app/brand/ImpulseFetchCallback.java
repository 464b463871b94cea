/*
 * Fuel response callback for requests that need only the top widgets. A successful JSON result
 * goes to ImpulseTopHandler and a FuelError goes to ImpulseErrorHandler. Both report through the
 * same three-argument onResult of recommendations, impression URLs and error message.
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
import kotlin.jvm.internal.Lambda;

public final class ImpulseFetchCallback extends Lambda<Unit> implements Function3<Request, Response, Result, Unit> {

    public final Function3<List<ImpulseRecommendation>, List<String>, String, Unit> onResult;

    public ImpulseFetchCallback(Function3<? super List<ImpulseRecommendation>, ? super List<String>, ? super String, Unit> onResult) {
        super(3);
        this.onResult = (Function3<List<ImpulseRecommendation>, List<String>, String, Unit>) (Function3) onResult;
    }

    @Override
    public Unit invoke(Request request, Response response, Result result) {
        // The request and response are ignored; everything the caller needs is carried by the
        // Result.
        ResultKt.success(result, new ImpulseTopHandler(this.onResult));
        ResultKt.failure(result, new ImpulseErrorHandler(this.onResult));
        return Unit.INSTANCE;
    }
}
