package com.caltanor.core.model.crm

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A CRM club offer, matched to products by barcode.
 */
@Keep
data class OfferCRM(
    val barcode: String? = null,
    // Offered to this customer only, rather than to every club member.
    @SerializedName("user_exclusive")
    val isUserExclusive: Boolean = false
) : Serializable
