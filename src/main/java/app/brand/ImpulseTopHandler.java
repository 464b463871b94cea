/*
 * Parses a successful response that holds only a "top" widget array and reports it through
 * onResult. The widgets are scanned twice: once to collect one impression URL per widget, and once
 * to flatten their recommendation lists in widget order. On success the error argument is null. A
 * JSONException is logged and reported as null lists with an empty error string.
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
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import org.json.JSONArray;
import org.json.JSONException;

public final class ImpulseTopHandler extends Lambda<Unit> implements Function1<FuelJson, Unit> {

    public final Function3<List<ImpulseRecommendation>, List<String>, String, Unit> onResult;

    public ImpulseTopHandler(Function3<? super List<ImpulseRecommendation>, ? super List<String>, ? super String, Unit> onResult) {
        super(1);
        this.onResult = (Function3<List<ImpulseRecommendation>, List<String>, String, Unit>) (Function3) onResult;
    }

    @Override
    public Unit invoke(FuelJson response) {
        try {
            // keeps the JSONException catch below valid
            if (false) {
                throw (JSONException) null;
            }
            JSONArray topArray = JsonUtils.getArray(response.obj(), "top");
            List widgets = ImpulseWidget.Companion.fromJsonArray(topArray);
            // Sized to the widget count because exactly one URL is added per widget;
            // collectionSizeOrDefault uses 10 only when the size is unknown.
            List urls = new ArrayList(CollectionsKt.collectionSizeOrDefault(widgets, 10));
            Iterator iterator = widgets.iterator();
            while (iterator.hasNext()) {
                urls.add(((ImpulseWidget) iterator.next()).getImpressionUrl());
            }
            ArrayList destination = new ArrayList();
            Iterator recommendationIterator = widgets.iterator();
            while (recommendationIterator.hasNext()) {
                // Example: widgets holding 2 and 4 recommendations give six recommendations but
                // only two URLs, so the two lists need not have the same length.
                CollectionsKt.addAll(destination, ((ImpulseWidget) recommendationIterator.next()).getRecommendations());
            }
            this.onResult.invoke(destination, urls, null);
            return Unit.INSTANCE;
        } catch (JSONException e) {
            String message = e.getMessage();
            Log.e("JsonError", message == null ? "" : message);
            // An empty string, not null, marks the failure, because a null third argument is what
            // the success path sends.
            this.onResult.invoke(null, null, "");
            return Unit.INSTANCE;
        }
    }
}
