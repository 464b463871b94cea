package services;

import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * Fuel response handler for an order cancellation: true when the server accepted it, false on any
 * error.
 */
public final class CancelResponseHandler extends Lambda<Unit> implements Function3<Request, Response, Result, Unit> {
    public final Function1<Boolean, Unit> callBack;

    public CancelResponseHandler(Function1<? super Boolean, Unit> callBack) {
        super(3);
        this.callBack = (Function1<Boolean, Unit>) (Function1) callBack;
    }

    @Override
    public Unit invoke(Request request, Response response, Result result) {
        this.callBack.invoke(result.component2() == null);
        return Unit.INSTANCE;
    }
}
