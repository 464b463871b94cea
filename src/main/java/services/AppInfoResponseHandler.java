/*
 * Adapts Fuel's three-argument completion to a two-argument callback. It passes the Result, a Gson
 * target type and the caller's callback to the shared parseResult helper. The request and response
 * are never read.
 */
package services;

import com.caltanor.core.model.MarketAppInfo;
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
 * Fuel response handler for the app infos (privacy policy, about texts): gives (infos, null), or
 * (null, error text).
 */
public final class AppInfoResponseHandler extends Lambda<Unit> implements Function3<Request, Response, Result, Unit> {
    public final Function2<List<MarketAppInfo>, String, Unit> callBack;

    public AppInfoResponseHandler(Function2<? super List<MarketAppInfo>, ? super String, Unit> callBack) {
        // Arity 3 tells the Kotlin Lambda base that this object stands in for a three-argument
        // function.
        super(3);
        this.callBack = (Function2<List<MarketAppInfo>, String, Unit>) (Function2) callBack;
    }

    @Override
    public Unit invoke(Request request, Response response, Result result) {
        // A plain class literal would lose the list's element type to erasure, so the anonymous
        // TypeToken subclass keeps the full List of MarketAppInfo.
        HttpRequestsKt.parseResult(result, new TypeToken<List<MarketAppInfo>>() {
        }.getType(), this.callBack);
        return Unit.INSTANCE;
    }
}
