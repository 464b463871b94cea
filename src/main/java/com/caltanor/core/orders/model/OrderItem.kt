package com.caltanor.core.orders.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * An item of a placed order.
 */
@Keep
class OrderItem(
    val description: String = "",
    val amount: Double = 0.0,
    @SerializedName("total_price")
    val totalPrice: Double = 0.0
)
