/*
 * Coupon is a Gson-mapped discount voucher with snake_case JSON keys. showDiscount turns
 * discountType and discountValue into a label, and showEndDate reformats the end timestamp for
 * display.
 */
package com.caltanor.core.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.caltanor.core.enums.CouponType
import formatting.formatAbsolute
import formatting.formatPercentage
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

@Keep
data class Coupon(
    val id: Int,
    val title: String,
    val text: String?,
    val code: String,
    @SerializedName(value = "end_date")
    val endDate: String,
    @SerializedName(value = "discount_value")
    val discountValue: Double,
    @SerializedName(value = "discount_type")
    val discountType: CouponType,
    @SerializedName(value = "min_purchase_value")
    val minPurchaseValue: Double,
    @SerializedName(value = "max_per_customer")
    val maxPerCustomer: Int,
    @SerializedName(value = "allowed_products")
    val allowedProducts: MutableList<String>?,
    @SerializedName(value = "start_date")
    val startDate: String
) {

    fun showDiscount(): String {
        // The when lists every CouponType constant without else, so a new constant forces a new
        // branch. A null from a formatter becomes an empty string.
        return when (discountType) {
            CouponType.ABSOLUTE -> formatAbsolute(discountValue) ?: ""
            CouponType.PERCENTAGE -> formatPercentage(discountValue) ?: ""
            // Plain free delivery ignores discountValue; the combined type appends the percentage
            // after the fixed label.
            CouponType.FREE_DELIVERY -> "Frete Grátis"
            CouponType.FREE_DELIVERY_PLUS_PERCENTAGE ->{
                "Frete Grátis + ${formatPercentage(discountValue) ?: ""}"
            }
        }
    }

    fun showEndDate(): String {
        // endDate must match yyyy-MM-dd'T'HH:mm:ss. Both formatters use the default zone, so the
        // day does not shift, and any failure returns an empty string.
        return try {
            SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR")).apply {
                timeZone = TimeZone.getDefault()
            }.format(
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale("pt", "BR")).apply {
                    timeZone = TimeZone.getDefault()
                }.parse(endDate)
            )
        } catch (e: Exception) {
            ""
        } ?: ""
    }

    companion object
}
