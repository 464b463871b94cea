/*
 * Turns a Fuel result into exactly one call of onResult. On a request error it passes only the
 * error text. Otherwise it parses the body as a JSON object, flattens the recommendations of every
 * widget under every array-valued key into one list, and collects one impression URL per widget. A
 * JSON failure ends in the same null, null, message shape as a request error.
 */
package app.brand;

import com.caltanor.core.model.impulse.ImpulseRecommendation;
import com.caltanor.core.model.impulse.ImpulseWidget;
import com.github.kittinunf.fuel.core.FuelError;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.result.Result;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import http.HttpRequestsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * Fuel response handler for a Linx Impulse recommendations page ({"top": [widget], "middle":
 * [widget], ...}). It gives the recommendations of every widget and the widgets' impression URLs,
 * or (null, null, error text).
 */
public final class RecommendationsResponseParser extends Lambda<Unit> implements Function3<Request, Response, Result, Unit> {
    public final Function3<List<ImpulseRecommendation>, List<String>, String, Unit> onResult;

    public RecommendationsResponseParser(Function3<? super List<ImpulseRecommendation>, ? super List<String>, ? super String, ?> onResult) {
        // Arity 3 for the Lambda base; the double cast only narrows the wildcard callback type to
        // the stored one.
        super(3);
        this.onResult = (Function3<List<ImpulseRecommendation>, List<String>, String, Unit>) (Function3) onResult;
    }

    @Override
    public Unit invoke(Request request, Response response, Result result) {
        // component2 is the error side of the Result; a non-null error ends here before the body
        // is read.
        FuelError error = (FuelError) result.component2();
        if (error != null) {
            this.onResult.invoke(null, null, HttpRequestsKt.errorText(error));
            return Unit.INSTANCE;
        }
        // The two lists grow together, one URL per widget, and are passed on only after every key
        // has parsed.
        List<ImpulseRecommendation> recommendations = new ArrayList<>();
        List<String> impressionUrls = new ArrayList<>();
        try {
            JSONObject page = new JSONObject(HttpRequestsKt.responseText(result));
            Iterator<String> positions = page.keys();
            while (positions.hasNext()) {
                // Only the page positions hold widget arrays.
                JSONArray widgets = page.optJSONArray(positions.next());
                if (widgets == null) {
                    continue;
                }
                // A widget's recommendations are appended in their own order; e.g. two widgets
                // with 3 and 2 recommendations give 5 recommendations and 2 URLs.
                for (ImpulseWidget widget : ImpulseWidget.Companion.fromJsonArray(widgets)) {
                    recommendations.addAll(widget.getRecommendations());
                    impressionUrls.add(widget.getImpressionUrl());
                }
            }
        } catch (JSONException e) {
            // Anything gathered before the failure is dropped. e.toString() gives the exception
            // class name and its message.
            this.onResult.invoke(null, null, e.toString());
            return Unit.INSTANCE;
        }
        // Success passes null as the error even when no key held an array and both lists are
        // empty.
        this.onResult.invoke(recommendations, impressionUrls, null);
        return Unit.INSTANCE;
    }
}
