package app.cart

import com.caltanor.core.enums.OrderItemOrigin
import com.caltanor.core.model.mixes.Product

/** Runs after the first preference choice of an amount change: the amount is then applied. */
class UpdateAmountCallback(
    val cartManager: CartManager,
    val amount: Int,
    val product: Product,
    val origin: OrderItemOrigin?,
    val onDone: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        cartManager.setAmount(amount, product, origin, onDone)
    }
}
