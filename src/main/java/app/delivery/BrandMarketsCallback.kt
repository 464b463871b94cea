package app.delivery

import android.app.Activity
import app.callbacks.DrivethruHandler
import app.cart.CartManager
import com.caltanor.core.enums.DeliveryType
import com.caltanor.core.model.Market

/**
 * The brand's drive-thru markets for AddressDialog, listed by DrivethruHandler as on the address screen;
 * the chosen market asks for the document or person type when it restricts them, then lists its
 * drive-thru methods.
 */
class BrandMarketsCallback(private val dialog: AddressDialog) : (List<Market>?, String?) -> Unit {
    override fun invoke(markets: List<Market>?, error: String?) {
        DrivethruHandler(dialog.activityContext as Activity) { market: Market -> select(market) }.invoke(markets, error)
    }

    private fun select(market: Market) {
        if (market.restrictDeliveryMethodsByDocument) {
            DeliveryTypeDialog(dialog.activityContext, DeliveryTypeCallback(dialog, DeliveryType.DRIVETHRU, market)).show()
        } else if (market.restrictDeliveryMethodsByPersonType) {
            dialog.askPersonType(DeliveryType.DRIVETHRU, market)
        } else {
            CartManager.getInstance().dirty = false
            dialog.requestDeliveryMethods(DeliveryType.DRIVETHRU, market = market)
        }
    }
}
