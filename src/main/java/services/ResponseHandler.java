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
 * Fuel response handler that reports only the outcome: null on success, else the error text. It
 * reads any result type, so it serves both response and responseJson.
 */
public final class ResponseHandler extends Lambda<Unit> implements Function3<Request, Response, Result, Unit> {
    public final Function1<String, Unit> callBack;

    public ResponseHandler(Function1<? super String, ?> callBack) {
        super(3);
        this.callBack = (Function1<String, Unit>) (Function1) callBack;
    }

    @Override
    public Unit invoke(Request request, Response response, Result result) {
        FuelError error = (FuelError) result.component2();
        this.callBack.invoke(error == null ? null : HttpRequestsKt.errorText(error));
        return Unit.INSTANCE;
    }
}
