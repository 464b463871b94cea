package com.caltanor.core.enums

import com.google.gson.annotations.SerializedName

/**
 * In a "buy X take Y" promotion, the full-price product triggers it and the promotional-price
 * product is the one offered.
 */
enum class KindForPromotionCalculation {
    @SerializedName("full_price")
    FULL_PRICE,
    @SerializedName("promotional_price")
    PROMOTIONAL_PRICE
}
