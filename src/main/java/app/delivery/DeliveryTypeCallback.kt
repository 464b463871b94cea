/*
 * Takes the document and person type chosen in DeliveryTypeDialog. It sets the cart's dirty flag
 * and saves the document to the stored profile and the order form. Then it requests the market's
 * delivery methods with both values.
 */
package app.delivery

import app.cart.CartManager
import app.cart.OrderHolder
import com.caltanor.core.enums.DeliveryType
import com.caltanor.core.enums.PersonType
import com.caltanor.core.model.Market
import com.caltanor.core.model.UserProfile

/** The document and person type typed in DeliveryTypeDialog, for AddressDialog (as PersonTypeConfirmHandler). */
class DeliveryTypeCallback(
    private val dialog: AddressDialog,
    private val deliveryType: DeliveryType,
    private val market: Market
) : (String, PersonType) -> Unit {
    override fun invoke(document: String, personType: PersonType) {
        // Only a juridical person sets dirty; StateRegistrationRequiredCheck reads this flag when
        // deciding whether state registration is required.
        CartManager.getInstance().dirty = personType == PersonType.JURIDICAL
        val profile = UserProfile.load()
        profile.document = document
        // The profile is stored before the method request starts.
        profile.createOrUpdateStorage()
        OrderHolder.getInstance().document = document
        dialog.requestDeliveryMethods(deliveryType, document, personType, market)
    }
}
