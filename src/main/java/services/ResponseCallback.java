/*
 * Collapses a Fuel completion into one string for a single-argument callback. It picks
 * responseText or errorText depending on whether the Result carries a FuelError.
 */
package services;

import com.github.kittinunf.fuel.core.FuelError;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.result.Result;

import http.HttpRequestsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * Fuel response handler that passes on the answer as text: the body on success, the error text
 * otherwise.
 */
public final class ResponseCallback extends Lambda<Unit> implements Function3<Request, Response, Result, Unit> {
    public final Function1<String, Unit> callBack;

    public ResponseCallback(Function1<? super String, Unit> callBack) {
        super(3);
        this.callBack = (Function1<String, Unit>) (Function1) callBack;
    }

    @Override
    public Unit invoke(Request request, Response response, Result result) {
        // A null error side marks success.
        FuelError error = (FuelError) result.component2();
        // Both arms deliver a string, so the callback cannot tell success from failure by its
        // argument alone.
        this.callBack.invoke(error == null ? HttpRequestsKt.responseText(result) : HttpRequestsKt.errorText(error));
        return Unit.INSTANCE;
    }
}
