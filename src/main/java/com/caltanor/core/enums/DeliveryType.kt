package com.caltanor.core.enums

import com.google.gson.annotations.SerializedName

/**
 * The codename is what the server takes as delivery_type, and also the JSON value.
 */
enum class DeliveryType(val codename: String) {
    @SerializedName("delivery")
    DELIVERY("delivery"),
    @SerializedName("drivethru")
    DRIVETHRU("drivethru")
}
