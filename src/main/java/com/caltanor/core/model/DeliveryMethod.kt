package com.caltanor.core.model

import androidx.annotation.Keep
import com.caltanor.core.enums.DeliveryType
import com.google.gson.annotations.SerializedName
import java.util.Date

@Keep
data class DeliveryMethod(
    val id: Int = 0,
    val type: DeliveryType? = null,
    @SerializedName("display_name")
    val displayName: String = "",
    @SerializedName("needs_full_address")
    val needsFullAdress: Boolean = false,
    // Set for express methods: the order then goes out at nextTime.
    @SerializedName("preparation_time")
    val preparationTime: Int? = null,
    var tax: Double? = null,
    // Tax for a trip out and back; when set it replaces tax unless the payment is online.
    @SerializedName("round_trip")
    var roundTrip: Double? = null,
    @SerializedName("next_time")
    val nextTime: Date? = null,
    @SerializedName("calculation_method")
    val calculationMethod: String? = null,
    // Cart item limit; 0 or null means no limit.
    @SerializedName("max_items_amount")
    val maxItemsAmount: Int? = null
) {

    val isDrivethru: Boolean
        get() = type == DeliveryType.DRIVETHRU
}
