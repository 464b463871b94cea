/*
 * CustomBag prices bags needed for the cart, using CartManager's current item total and each bag's
 * capacity.
 */
package com.caltanor.core.model

import androidx.annotation.Keep
import app.cart.CartManager
import com.google.gson.annotations.SerializedName
import kotlin.math.ceil

@Keep
data class CustomBag(
    val id: Int,
    val name: String? = null,
    val value: Double,
    @SerializedName("items_capacity")
    val itemsCapacity: Double
) {

    fun getBagsQuantity(): Double {
        val totalItems = CartManager.getInstance().totalItems
        // Partial bags round up; 7 items at capacity 3 gives ceil(2.33) = 3 bags.
        return ceil(totalItems / itemsCapacity)
    }

    fun getCustomBagsValue(): Double {
        return ceil(CartManager.getInstance().totalItems / itemsCapacity) * value
    }

    companion object
}
