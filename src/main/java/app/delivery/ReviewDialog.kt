package app.delivery

import android.app.Activity
import app.brand.BrandRepository
import com.caltanor.core.model.UserProfile
import com.caltanor.core.model.customreviews.CustomReview

/**
 * The custom-review questions that follow an order's rating (MarketMenuActivity): they open as the
 * survey of that order, in the stored market, for the stored customer.
 */
class ReviewDialog(
    private val activity: Activity,
    private val customReview: CustomReview,
    private val orderId: String,
    val rating: Int?,
    val extraRating: Int?,
    private val onClose: (() -> Unit)?
) {
    fun show() {
        SurveyDialog(activity, customReview, BrandRepository.getMarket()?.id ?: "", UserProfile.load().id ?: 0,
            orderId.toIntOrNull() ?: 0) { onClose?.invoke() }.show()
    }
}
