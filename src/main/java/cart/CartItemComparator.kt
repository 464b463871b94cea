package cart

import com.caltanor.core.model.mixes.Product

/** Orders cart entries (product, amount) by product id. */
class CartItemComparator : Comparator<Pair<Product, Int>> {
    override fun compare(a: Pair<Product, Int>, b: Pair<Product, Int>): Int = a.first.productId.compareTo(b.first.productId)
}
