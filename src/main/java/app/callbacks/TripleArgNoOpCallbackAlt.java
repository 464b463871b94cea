/*
 * A shared Fuel response callback that takes the request, response and result but reads none of
 * them and returns Unit. It suits calls where nothing follows from the reply.
 */
package app.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import kotlin.jvm.internal.Lambda;
import com.github.kittinunf.result.Result;

// Ignores the request outcome.
public final class TripleArgNoOpCallbackAlt extends Lambda<Unit> implements Function3<Request, Response, Result, Unit> {

    public static final TripleArgNoOpCallbackAlt INSTANCE = new TripleArgNoOpCallbackAlt();

    public TripleArgNoOpCallbackAlt() {
        super(3);
    }

    @Override
    public Unit invoke(Request request, Response response, Result result) {
        return Unit.INSTANCE;
    }
}
