/*
 * The chosen method goes on CurrentOrder before anything else. A method needing the full address
 * opens the address step for this market. Any other method stores the market at once and ends
 * AddressDialog.
 */
package app.delivery

import app.brand.BrandRepository
import app.locator.CaltanorApplication
import com.caltanor.core.model.DeliveryMethod
import com.caltanor.core.model.Market
import com.caltanor.core.singletons.CurrentOrder
import com.google.gson.Gson

/** The method picked in AddressDialog's sheet: as the dialog's single-method path. */
class DeliveryMethodSelectedCallback(
    private val dialog: AddressDialog,
    private val market: Market
) : (DeliveryMethod, DeliveryMethodsDialog) -> Unit {
    override fun invoke(method: DeliveryMethod, sheet: DeliveryMethodsDialog) {
        // AddressDialogTaxCallback reads and writes the method through CurrentOrder, so it must be
        // set here first.
        CurrentOrder.Companion.instance.deliveryMethod = method
        sheet.dismiss()
        if (method.needsFullAdress) {
            dialog.showAddressDialog(market)
        } else {
            BrandRepository.market = market
            // This is the same key AddressDialogTaxCallback writes once a fee is accepted.
            CaltanorApplication.getDatabase().putString("CURRENT_MARKET_V7", Gson().toJson(market))
            dialog.notifyResultAndDismiss()
        }
    }
}
