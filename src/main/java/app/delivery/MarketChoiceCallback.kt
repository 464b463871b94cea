package app.delivery

import com.caltanor.core.model.Market

/** A row of AddressDialog's market chooser: the chosen market goes on to its delivery methods. */
class MarketChoiceCallback(private val dialog: AddressDialog) : (Market) -> Unit {
    override fun invoke(market: Market) {
        dialog.selectDeliveryMethod(market)
    }
}
