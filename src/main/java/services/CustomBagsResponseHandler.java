/*
 * Hands each Fuel completion to parseResult together with the Gson type for a list of custom bags
 * and the caller's two-argument callback. The request and response are not consulted.
 */
package services;

import com.caltanor.core.model.CustomBag;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.result.Result;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import http.HttpRequestsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * Fuel response handler for the market's custom bags: gives (bags, null), or (null, error text).
 */
public final class CustomBagsResponseHandler extends Lambda<Unit> implements Function3<Request, Response, Result, Unit> {
    public final Function2<List<CustomBag>, String, Unit> callBack;

    public CustomBagsResponseHandler(Function2<? super List<CustomBag>, ? super String, Unit> callBack) {
        super(3);
        this.callBack = (Function2<List<CustomBag>, String, Unit>) (Function2) callBack;
    }

    @Override
    public Unit invoke(Request request, Response response, Result result) {
        // The anonymous TypeToken subclass keeps the generic element type that erasure would
        // otherwise drop.
        HttpRequestsKt.parseResult(result, new TypeToken<List<CustomBag>>() {
        }.getType(), this.callBack);
        // Kotlin callers of a Function3 that returns Unit get the Unit singleton back.
        return Unit.INSTANCE;
    }
}
