/*
 * Parses a successful response holding two widget arrays, "middle" and "top", and reports them
 * through onResult. Each array becomes ImpulseWidget objects whose recommendation lists are
 * flattened into one list per section. The impression URLs of the middle widgets come first, then
 * those of the top widgets. On success onResult gets the top list, the middle list, the URLs and a
 * null error; on a JSONException it gets null lists and an empty error string.
 */
package app.brand;

import android.util.Log;

import com.caltanor.core.model.impulse.ImpulseRecommendation;
import com.caltanor.core.model.impulse.ImpulseWidget;
import com.github.kittinunf.fuel.json.FuelJson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import json.JsonUtils;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ImpulseMiddleTopHandler extends Lambda<Unit> implements Function1<FuelJson, Unit> {

    public final Function4<List<ImpulseRecommendation>, List<ImpulseRecommendation>, List<String>, String, Unit> onResult;

    public ImpulseMiddleTopHandler(Function4<? super List<ImpulseRecommendation>, ? super List<ImpulseRecommendation>, ? super List<String>, ? super String, Unit> onResult) {
        super(1);
        this.onResult = (Function4<List<ImpulseRecommendation>, List<ImpulseRecommendation>, List<String>, String, Unit>) (Function4) onResult;
    }

    @Override
    public Unit invoke(FuelJson response) {
        try {
            // keeps the JSONException catch below valid
            if (false) {
                throw (JSONException) null;
            }
            JSONObject body = response.obj();
            JSONArray middleArray = JsonUtils.getArray(body, "middle");
            // Example: two middle widgets holding 3 and 2 recommendations give one flat list of 5,
            // in widget order.
            List middleWidgets = ImpulseWidget.Companion.fromJsonArray(middleArray);
            ArrayList middleRecommendations = new ArrayList();
            Iterator iterator = middleWidgets.iterator();
            while (iterator.hasNext()) {
                CollectionsKt.addAll(middleRecommendations, ((ImpulseWidget) iterator.next()).getRecommendations());
            }
            List topWidgets = ImpulseWidget.Companion.fromJsonArray(JsonUtils.getArray(body, "top"));
            ArrayList topRecommendations = new ArrayList();
            Iterator topIterator = topWidgets.iterator();
            while (topIterator.hasNext()) {
                CollectionsKt.addAll(topRecommendations, ((ImpulseWidget) topIterator.next()).getRecommendations());
            }

            // The concatenation order fixes the URL order: middle widget URLs come before top
            // widget URLs.
            ArrayList allWidgets = ((ArrayList) CollectionsKt.plus(middleWidgets, topWidgets));
            // Sized to the combined widget count, since exactly one URL is added per widget.
            ArrayList impressionUrls = new ArrayList(CollectionsKt.collectionSizeOrDefault(allWidgets, 10));
            Iterator allIterator = allWidgets.iterator();
            while (allIterator.hasNext()) {
                impressionUrls.add(((ImpulseWidget) allIterator.next()).getImpressionUrl());
            }
            // Top is passed before middle, the reverse of the order in which the sections were
            // parsed, so callers must not assume the URL list lines up with the first argument.
            this.onResult.invoke(topRecommendations, middleRecommendations, impressionUrls, null);
            return Unit.INSTANCE;
        } catch (JSONException e) {
            String message = e.getMessage();
            // The message falls back to an empty string so the logged text is never null.
            Log.e("JsonError", message == null ? "" : message);
            // On a JSON failure the lists are null and the error is an empty string rather than
            // null, as in ImpulseTopHandler.
            this.onResult.invoke(null, null, null, "");
            return Unit.INSTANCE;
        }
    }
}
