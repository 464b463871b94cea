package callbacks

import com.caltanor.core.model.mixes.Product

/** The entry of a cart map (keyed by product id) for this product, or null. */
fun <T> findByProduct(product: Product, map: Map<Int, T>): T? = map[product.id]
