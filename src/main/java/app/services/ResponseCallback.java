package app.services;

import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.result.Result;

import org.json.JSONException;
import org.json.JSONObject;

import http.HttpRequestsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * Fuel response handler that gives the answer as a JSONObject, or null on an error or a body that
 * is not a JSON object. It reads any result type, so it serves both response and responseJson.
 */
public final class ResponseCallback extends Lambda<Unit> implements Function3<Request, Response, Result, Unit> {
    public final Function1<JSONObject, Unit> callBack;

    public ResponseCallback(Function1<? super JSONObject, Unit> callBack) {
        super(3);
        this.callBack = (Function1<JSONObject, Unit>) (Function1) callBack;
    }

    @Override
    public Unit invoke(Request request, Response response, Result result) {
        JSONObject json = null;
        if (result.component2() == null) {
            try {
                json = new JSONObject(HttpRequestsKt.responseText(result));
            } catch (JSONException e) {
                json = null;
            }
        }
        this.callBack.invoke(json);
        return Unit.INSTANCE;
    }
}
