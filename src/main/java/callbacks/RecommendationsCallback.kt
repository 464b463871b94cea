package callbacks

import app.brand.DefaultCallback
import com.caltanor.core.activities.ProductDetailActivity
import com.caltanor.core.model.impulse.ImpulseRecommendation
import com.github.kittinunf.fuel.httpGet

/**
 * Impulse (Chaordic) recommendations of the shown product: the top widgets are the ads, the middle
 * widgets the preferred ones; their impressions are reported and the related products are then
 * loaded from the backend with these ids.
 */
class RecommendationsCallback(val activity: ProductDetailActivity) :
        (List<ImpulseRecommendation>?, List<ImpulseRecommendation>?, List<String>?, String?) -> Unit {

    override fun invoke(
        top: List<ImpulseRecommendation>?,
        middle: List<ImpulseRecommendation>?,
        impressionUrls: List<String>?,
        error: String?
    ) {
        activity.adsRecommendations = top
        activity.preferredRecommendations = middle
        impressionUrls?.forEach { it.httpGet().response(DefaultCallback.INSTANCE) }
        activity.loadRecommendations()
    }
}
