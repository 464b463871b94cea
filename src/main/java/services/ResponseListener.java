/*
 * Reads a Fuel completion whose body is a JSON object and passes its "mixes" array to a
 * two-argument callback. A transport error skips parsing and reports errorText instead. Each path
 * makes one callback call.
 */
package services;

import com.caltanor.core.model.mixes.Mix;
import com.github.kittinunf.fuel.core.FuelError;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.result.Result;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import http.HttpRequestsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * Fuel response handler for one banner: gives the mixes of its "mixes" array, or (null, error
 * text).
 */
public final class ResponseListener extends Lambda<Unit> implements Function3<Request, Response, Result, Unit> {
    public final Function2<List<Mix>, String, Unit> callBack;

    public ResponseListener(Function2<? super List<Mix>, ? super String, ?> callBack) {
        super(3);
        this.callBack = (Function2<List<Mix>, String, Unit>) (Function2) callBack;
    }

    @Override
    public Unit invoke(Request request, Response response, Result result) {
        // component2 is the Result's error side, and it is null when the request succeeded.
        FuelError error = (FuelError) result.component2();
        if (error != null) {
            this.callBack.invoke(null, HttpRequestsKt.errorText(error));
            return Unit.INSTANCE;
        }
        List<Mix> mixes;
        try {
            Gson gson = new Gson();
            JsonObject banner = gson.fromJson(HttpRequestsKt.responseText(result), JsonObject.class);
            // An absent "mixes" member gives a null element, which Gson maps to a null list. That
            // null is passed on unchanged with a null error.
            mixes = gson.fromJson(banner.get("mixes"), new TypeToken<List<Mix>>() {
            }.getType());
        } catch (RuntimeException e) {
            // Invalid JSON ends here, and so does a body that parses to JSON null and then fails
            // at banner.get. The exception's toString is the error text.
            this.callBack.invoke(null, e.toString());
            return Unit.INSTANCE;
        }
        this.callBack.invoke(mixes, null);
        return Unit.INSTANCE;
    }
}
