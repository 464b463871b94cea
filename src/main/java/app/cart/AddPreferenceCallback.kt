package app.cart

import android.content.Context
import com.caltanor.core.enums.OrderItemOrigin
import com.caltanor.core.model.impulse.ImpulseRecommendation
import com.caltanor.core.model.mixes.Product

/**
 * Runs after the first-add preference choice: the product gets its cart entry (amount 0, so the
 * question is not asked again) and the add is repeated.
 */
class AddPreferenceCallback(
    val cartManager: CartManager,
    val productId: Int,
    val product: Product,
    val amount: Int,
    val context: Context,
    val origin: OrderItemOrigin?,
    val recommendations: List<ImpulseRecommendation?>?,
    val onAdded: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        cartManager.items[productId] = Pair(product, 0)
        cartManager.addProduct(product, context, origin, amount, recommendations, onAdded)
        if (cartManager.items[productId]?.second == 0) cartManager.items.remove(productId)
    }
}
