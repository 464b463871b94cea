package com.caltanor.core.model.mixes

import androidx.annotation.Keep
import java.io.Serializable

/**
 * A product card of the lists: one product or several variants of it. Travels as the "mix" extra.
 */
@Keep
data class Mix(
    val id: Int = 0,
    var products: MutableList<Product> = mutableListOf()
) : Serializable {

    // The product shown on the card.
    val thumbProduct: Product?
        get() = products.firstOrNull()
}
