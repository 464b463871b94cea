package app.delivery

import android.app.Activity
import android.widget.Toast
import app.brand.BrandRepository
import caltanor.fgl.com.donadecasa.R
import com.caltanor.core.model.UserProfile
import com.caltanor.core.model.customreviews.CustomReview

/**
 * The custom-review questions that follow an order's rating (MarketMenuActivity): they open as the
 * survey of that order, in the stored market, for the stored customer.
 */
class ReviewDialog(
    private val activity: Activity,
    private val customReview: CustomReview?,
    private val orderId: String,
    val rating: Int?,
    val extraRating: Int?,
    private val onClose: (() -> Unit)?
) {
    /** Without review questions the user is thanked, as after a rating from a push (PendingRatingCallback). */
    fun show() {
        if (customReview == null || customReview.questions.isEmpty()) {
            Toast.makeText(activity, R.string.survey_thanks, Toast.LENGTH_LONG).show()
            return
        }
        SurveyDialog(activity, customReview, BrandRepository.getMarket()?.id ?: "", UserProfile.load().id ?: 0,
            orderId.toIntOrNull() ?: 0) { onClose?.invoke() }.show()
    }
}
