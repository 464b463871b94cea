package com.caltanor.core.model.impulse

import androidx.annotation.Keep
import com.google.gson.Gson
import org.json.JSONArray

/**
 * One widget of a Linx Impulse page ("top", "middle", ...) with the URL to call when it is shown.
 */
@Keep
data class ImpulseWidget(
    val recommendations: List<ImpulseRecommendation>,
    val impressionUrl: String
) {

    companion object {

        /**
         * Reads the widgets of one page position. Each widget carries its recommendations in
         * "displays"; a widget without "impressionUrl" or "displays" throws JSONException.
         */
        fun fromJsonArray(widgets: JSONArray): List<ImpulseWidget> {
            val gson = Gson()
            return (0 until widgets.length()).map { i ->
                val widget = widgets.getJSONObject(i)
                val displays = widget.getJSONArray("displays")
                val recommendations = (0 until displays.length()).flatMap { d ->
                    val items = displays.getJSONObject(d).getJSONArray("recommendations")
                    (0 until items.length()).map { r ->
                        gson.fromJson(items.getJSONObject(r).toString(), ImpulseRecommendation::class.java)
                    }
                }
                ImpulseWidget(recommendations, widget.getString("impressionUrl"))
            }
        }
    }
}
