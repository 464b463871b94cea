/*
 * Forwards a Fuel completion to a two-argument callback by calling parseResult with the Result and
 * the Flipbook class. The request and response go unused.
 */
package services;

import com.caltanor.core.model.Flipbook;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.result.Result;

import http.HttpRequestsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * Fuel response handler for one flipbook: gives (flipbook, null), or (null, error text).
 */
public final class FlipbookResponseHandler extends Lambda<Unit> implements Function3<Request, Response, Result, Unit> {
    public final Function2<Flipbook, String, Unit> callBack;

    public FlipbookResponseHandler(Function2<? super Flipbook, ? super String, Unit> callBack) {
        super(3);
        this.callBack = (Function2<Flipbook, String, Unit>) (Function2) callBack;
    }

    @Override
    public Unit invoke(Request request, Response response, Result result) {
        // A plain class literal is enough here because the target is a single non-generic object,
        // unlike the list handlers that need a TypeToken.
        HttpRequestsKt.parseResult(result, Flipbook.class, this.callBack);
        return Unit.INSTANCE;
    }
}
