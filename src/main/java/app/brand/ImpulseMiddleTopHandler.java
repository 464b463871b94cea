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
import org.json.JSONObject;

/**
 * Success handler for the request that returns both "middle" and "top" widgets.
 */
public final class ImpulseMiddleTopHandler extends td.j_2 implements sd.l_2<s4.a, id.n_2> {

    public final sd.r_2<List<ImpulseRecommendation>, List<ImpulseRecommendation>, List<String>, String, id.n_2> onResult;

    public ImpulseMiddleTopHandler(sd.r_2<? super List<ImpulseRecommendation>, ? super List<ImpulseRecommendation>, ? super List<String>, ? super String, id.n_2> onResult) {
        super(1);
        this.onResult = (sd.r_2<List<ImpulseRecommendation>, List<ImpulseRecommendation>, List<String>, String, id.n_2>) (sd.r_2) onResult;
    }

    @Override
    public id.n_2 f(s4.a response) {
        try {
            // keeps the JSONException catch below valid
            if (false) {
                throw (JSONException) null;
            }
            JSONObject body = response.b();
            JSONArray middleArray = JsonUtils.getArray(body, "middle");
            List middleWidgets = ImpulseWidget.Companion.fromJsonArray(middleArray);
            ArrayList middleRecommendations = new ArrayList();
            Iterator iterator = middleWidgets.iterator();
            while (iterator.hasNext()) {
                jd.g_2.y(middleRecommendations, ((ImpulseWidget) iterator.next()).getRecommendations());
            }
            List topWidgets = ImpulseWidget.Companion.fromJsonArray(JsonUtils.getArray(body, "top"));
            ArrayList topRecommendations = new ArrayList();
            Iterator iterator2 = topWidgets.iterator();
            while (iterator2.hasNext()) {
                jd.g_2.y(topRecommendations, ((ImpulseWidget) iterator2.next()).getRecommendations());
            }

            // Impression URLs cover the middle widgets first, then the top widgets, in a single
            // list.
            ArrayList allWidgets = ((ArrayList) jd.i_2.F(middleWidgets, topWidgets));
            ArrayList impressionUrls = new ArrayList(jd.e_2.x(allWidgets, 10));
            Iterator iterator3 = allWidgets.iterator();
            while (iterator3.hasNext()) {
                impressionUrls.add(((ImpulseWidget) iterator3.next()).getImpressionUrl());
            }
            // The top list is passed before the middle list, even though middle is parsed first.
            // Swapping these arguments would exchange the two sections.
            this.onResult.g(topRecommendations, middleRecommendations, impressionUrls, null);
            return id.n_2.a;
        } catch (JSONException e) {
            String message = e.getMessage();
            Log.e("JsonError", message == null ? "" : message);
            // On a JSON failure every argument is null, including the error. The failure is only
            // visible through the null lists.
            this.onResult.g(null, null, null, null);
            return id.n_2.a;
        }
    }
}
