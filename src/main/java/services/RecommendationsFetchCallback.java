/*
 * Turns a Fuel completion into a three-argument callback. A transport error short-circuits with
 * its text; otherwise the body text is parsed as a JSON object, and its "product" and "mixes"
 * members are decoded separately with one Gson instance. Each path makes exactly one callback
 * call.
 */
package services;

import com.caltanor.core.model.mixes.Mix;
import com.caltanor.core.model.mixes.Product;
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
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * Fuel response handler for one product with its related mixes ({"product": .., "mixes": [..]}).
 * The mixes are never null: an error gives (null, empty list, error text).
 */
public final class RecommendationsFetchCallback extends Lambda<Unit> implements Function3<Request, Response, Result, Unit> {
    public final Function3<Product, List<Mix>, String, Unit> callBack;

    public RecommendationsFetchCallback(Function3<? super Product, ? super List<Mix>, ? super String, Unit> callBack) {
        super(3);
        this.callBack = (Function3<Product, List<Mix>, String, Unit>) (Function3) callBack;
    }

    @Override
    public Unit invoke(Request request, Response response, Result result) {
        // component2 is the error side of the Result, and it is null on success.
        FuelError error = (FuelError) result.component2();
        if (error != null) {
            this.callBack.invoke(null, CollectionsKt.emptyList(), HttpRequestsKt.errorText(error));
            return Unit.INSTANCE;
        }
        Product product;
        List<Mix> mixes;
        try {
            Gson gson = new Gson();
            JsonObject body = gson.fromJson(HttpRequestsKt.responseText(result), JsonObject.class);
            product = gson.fromJson(body.get("product"), Product.class);
            // If "mixes" is absent, body.get yields null and Gson returns a null list, which the
            // final call replaces with an empty one.
            mixes = gson.fromJson(body.get("mixes"), new TypeToken<List<Mix>>() {
            }.getType());
        } catch (RuntimeException e) {
            // Malformed JSON lands here, and so does a body that parses to JSON null, which makes
            // body.get throw a NullPointerException. The exception's toString becomes the error
            // text.
            this.callBack.invoke(null, CollectionsKt.emptyList(), e.toString());
            return Unit.INSTANCE;
        }
        this.callBack.invoke(product, mixes == null ? CollectionsKt.emptyList() : mixes, null);
        return Unit.INSTANCE;
    }
}
