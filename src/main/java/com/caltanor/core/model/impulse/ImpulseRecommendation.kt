package com.caltanor.core.model.impulse

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A Linx Impulse (Chaordic) recommendation. productId is numeric text; trackingUrl and url are
 * requested when the recommendation is used.
 */
@Keep
data class ImpulseRecommendation(
    @SerializedName("id")
    val productId: String = "",
    val trackingUrl: String? = null,
    val url: String? = null
)
