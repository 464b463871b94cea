package com.caltanor.core.orders.model

import androidx.annotation.Keep
import com.caltanor.core.enums.DeliveryType
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A placed order. Travels as the "order_description" extra; the order being edited is stored as
 * JSON under "CURRENT_EDITING_ORDER_V7".
 */
@Keep
data class Order(
    val id: Int = 0,
    val number: String = "",
    @SerializedName("market_id")
    val marketId: Int? = null,
    // Cart item limit while the order is edited; 0 or null means no limit.
    @SerializedName("max_items_amount")
    val maxItemsAmount: Int? = null,
    @SerializedName("delivery_tax")
    val deliveryTax: Double = 0.0,
    @SerializedName("service_tax")
    val serviceTax: Double = 0.0,
    @SerializedName("custom_bag_value_total")
    val customBagValueTotal: Double = 0.0,
    @SerializedName("total_discounts")
    val totalDiscounts: Double = 0.0,
    @SerializedName("total_price")
    val totalPrice: Double = 0.0,
    @SerializedName("delivery_type")
    val deliveryType: DeliveryType? = null
) : Serializable {

    // The JSON the stored editing order is read back from with OrderTypeToken.
    fun toJson(): String {
        return Gson().toJson(this)
    }
}
