/*
 * Failure branch for requests that return both top and middle recommendations. A Fuel error
 * becomes one onResult call that passes null for both recommendation lists and the URL list.
 */
package app.brand;

import com.caltanor.core.model.impulse.ImpulseRecommendation;
import com.github.kittinunf.fuel.core.FuelError;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

public final class ImpulseErrorMiddleHandler extends Lambda<Unit> implements Function1<FuelError, Unit> {

    public final Function4<List<ImpulseRecommendation>, List<ImpulseRecommendation>, List<String>, String, Unit> onResult;

    public ImpulseErrorMiddleHandler(Function4<? super List<ImpulseRecommendation>, ? super List<ImpulseRecommendation>, ? super List<String>, ? super String, Unit> onResult) {
        super(1);
        // The cast only narrows the wildcard types so onResult can be called directly.
        this.onResult = (Function4<List<ImpulseRecommendation>, List<ImpulseRecommendation>, List<String>, String, Unit>) (Function4) onResult;
    }

    @Override
    public Unit invoke(FuelError error) {
        // Reports null lists together with the error's localized message, as ImpulseErrorHandler.
        this.onResult.invoke(null, null, null, error.getLocalizedMessage());
        return Unit.INSTANCE;
    }
}
