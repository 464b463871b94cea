/*
 * Shared Fuel response callback that checks request, response and result are non-null through
 * ParamChecks, then returns Unit without using them.
 */
package app.callbacks;

import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.result.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class TripleArgDelegate extends Lambda implements Function3 {
    public static final TripleArgDelegate instance = new TripleArgDelegate();

    public TripleArgDelegate() {
        super(3);
    }

    @Override
    public final Object invoke(Object request, Object response, Object result) {
        ParamChecks.checkParamsNotNull((Request) request, "request", (Response) response, "response", (Result) result, "result");
        return Unit.INSTANCE;
    }
}
