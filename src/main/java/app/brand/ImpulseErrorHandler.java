/*
 * Failure branch for recommendation requests that need only one list. It turns a Fuel error into
 * an onResult call with null recommendations, null impression URLs and the error's localized
 * message.
 */
package app.brand;

import com.caltanor.core.model.impulse.ImpulseRecommendation;
import com.github.kittinunf.fuel.core.FuelError;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class ImpulseErrorHandler extends Lambda<Unit> implements Function1<FuelError, Unit> {

    public final Function3<List<ImpulseRecommendation>, List<String>, String, Unit> onResult;

    public ImpulseErrorHandler(Function3<? super List<ImpulseRecommendation>, ? super List<String>, ? super String, Unit> onResult) {
        super(1);
        // The double cast only narrows the wildcard parameter types so the stored function can be
        // invoked with concrete lists.
        this.onResult = (Function3<List<ImpulseRecommendation>, List<String>, String, Unit>) (Function3) onResult;
    }

    @Override
    public Unit invoke(FuelError error) {
        this.onResult.invoke(null, null, error.getLocalizedMessage());
        return Unit.INSTANCE;
    }
}
