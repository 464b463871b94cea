/*
 * No-op request callback that ignores the request, response and result it receives. The shared
 * INSTANCE can be passed wherever Fuel needs a completion handler but no reaction is wanted.
 */
package app.brand;

import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class DefaultCallback extends Lambda<Unit> implements Function3<Request, Response, Result, Unit> {
    public static final DefaultCallback INSTANCE = new DefaultCallback();

    public DefaultCallback() {
        super(3);
    }

    @Override
    public Unit invoke(Request request, Response response, Result result) {
        return Unit.INSTANCE;
    }
}
