/*
 * A single stateless Function3 serves as a Fuel request callback. It passes the request, response
 * and result with their names to ParamChecks.checkParamsNotNull, does nothing else with them and
 * returns Unit.
 */
package app.callbacks;

import kotlin.jvm.functions.Function3;
import com.github.kittinunf.result.Result;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class SharedFormConfigurator extends Lambda implements Function3 {
    public static final SharedFormConfigurator INSTANCE = new SharedFormConfigurator();

    @Override
    public Object invoke(Object request, Object response, Object result) {
        // Each value is cast before the call, so an argument of another type throws
        // ClassCastException.
        ParamChecks.checkParamsNotNull((Request) request, "request",
                (Response) response, "response", (Result) result, "result");
        return Unit.INSTANCE;
    }

    public SharedFormConfigurator() {
        super(3);
    }
}
