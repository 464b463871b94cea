package app.brand;

import android.util.Log;

import com.caltanor.core.model.impulse.ImpulseRecommendation;
import com.caltanor.core.model.impulse.ImpulseWidget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import json.JsonUtils;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Success handler for the top-only Impulse request. It parses the "top" array and reports
 * recommendations and impression URLs to onResult.
 */
public final class ImpulseTopHandler extends td.j_2 implements sd.l_2<s4.a, id.n_2> {

    public final sd.q_2<List<ImpulseRecommendation>, List<String>, String, id.n_2> onResult;

    public ImpulseTopHandler(sd.q_2<? super List<ImpulseRecommendation>, ? super List<String>, ? super String, id.n_2> onResult) {
        super(1);
        this.onResult = (sd.q_2<List<ImpulseRecommendation>, List<String>, String, id.n_2>) (sd.q_2) onResult;
    }

    @Override
    public id.n_2 f(s4.a response) {
        try {
            // keeps the JSONException catch below valid
            if (false) {
                throw (JSONException) null;
            }
            JSONArray topArray = JsonUtils.getArray(response.b(), "top");
            List widgets = ImpulseWidget.Companion.fromJsonArray(topArray);
            // Impression URLs are collected one per widget, in widget order.
            List urls = new ArrayList(jd.e_2.x(widgets, 10));
            Iterator iterator = widgets.iterator();
            while (iterator.hasNext()) {
                urls.add(((ImpulseWidget) iterator.next()).getImpressionUrl());
            }
            ArrayList destination = new ArrayList();
            Iterator iterator2 = widgets.iterator();
            while (iterator2.hasNext()) {
                jd.g_2.y(destination, ((ImpulseWidget) iterator2.next()).getRecommendations());
            }
            // A null error argument marks success.
            this.onResult.b(destination, urls, null);
            return id.n_2.a;
        } catch (JSONException e) {
            String message = e.getMessage();
            Log.e("JsonError", message == null ? "" : message);
            // On a JSON failure both lists are null and the error is an empty string rather than
            // null. Callers can tell this apart from success by the error argument.
            this.onResult.b(null, null, "");
            return id.n_2.a;
        }
    }
}
