package com.caltanor.core.model

import adapters.PaymentTypeItem
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PaymentType(
    val id: Int = 0,
    // "picpay", "cash", "linx_pay", ...
    val company: String = "",
    val image: String? = null,
    // Highest order total this type accepts; null means no limit.
    @SerializedName("max_order_value")
    val maxOrderValue: Double? = null,
    @SerializedName("installment_list")
    val installmentList: List<Installment>? = null
) {

    /**
     * Paid in the app before delivery: PicPay, or the card gateway (Linx Pay).
     */
    fun isOnlinePayment(): Boolean {
        return company == "picpay" || company == "linx_pay"
    }

    fun hasInstallments(): Boolean {
        return !installmentList.isNullOrEmpty()
    }

    @Keep
    data class Installment(
        // Order total from which this option is offered; null counts as 0.
        @SerializedName("min_value")
        val minValue: Double? = null,
        @SerializedName("number_of_parcels")
        val numberOfParcels: Int = 1
    ) {

        // The row label in the installment chooser, e.g. "3x".
        override fun toString(): String {
            return "${numberOfParcels}x"
        }
    }

    companion object {

        fun fromList(paymentTypes: List<PaymentType>): List<PaymentTypeItem> {
            return paymentTypes.map { PaymentTypeItem(it) }
        }
    }
}
