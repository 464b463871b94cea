package com.caltanor.core.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Stored as JSON under "CURRENT_MARKET_V7".
 */
@Keep
data class Market(
    val id: String? = null,
    val name: String = "",
    @SerializedName("logo_url")
    val logoUrl: String? = null,
    @SerializedName("offers_title")
    val offersTitle: String? = null,
    @SerializedName("should_show_barcode_scanner")
    val shouldShowBarcodeScanner: Boolean = false,
    @SerializedName("has_meliuz")
    val hasMeliuz: Boolean = false,
    @SerializedName("restrict_delivery_methods_by_document")
    val restrictDeliveryMethodsByDocument: Boolean = false,
    @SerializedName("restrict_delivery_methods_by_person_type")
    val restrictDeliveryMethodsByPersonType: Boolean = false,
    @SerializedName("should_sum_service_with_delivery_tax")
    val shouldSumServiceWithDeliveryTax: Boolean = false,
    @SerializedName("service_tax")
    val serviceTax: Double = 0.0,
    @SerializedName("drivethru_address")
    val drivethruAddress: Address? = null,
    // Base64 RSA public key that encrypts the PicPay payment values.
    @SerializedName("mpay_public_key")
    val mpayPublicKey: String? = null
)
