package app.cart

import android.content.Context
import com.caltanor.core.model.mixes.Product
import com.caltanor.core.singletons.CurrentOrder

/**
 * Result of the AddressDialog opened by an add without a delivery method: once a method is chosen,
 * the product is added again.
 */
class AddProductRetryCallback(val context: Context, val product: Product) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        if (CurrentOrder.Companion.instance.deliveryMethod != null) {
            CartManager.getInstance().addProduct(product, context, null)
        }
    }
}
