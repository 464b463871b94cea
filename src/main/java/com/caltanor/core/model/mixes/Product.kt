package com.caltanor.core.model.mixes

import androidx.annotation.Keep
import app.cart.CartManager
import com.caltanor.core.enums.KindForPromotionCalculation
import com.caltanor.core.model.crm.OfferCRM
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A product as a market sells it. id is the market item (the cart key, sent as item_id);
 * productId is the catalog product (the id Linx Impulse knows).
 */
@Keep
data class Product(
    val id: Int = 0,
    @SerializedName("product_id")
    val productId: Int = 0,
    @SerializedName("category_id")
    val categoryId: Int = 0,
    @SerializedName("section_id")
    val sectionId: Int = 0,
    @SerializedName("filter_id")
    val filterId: Int = 0,
    val price: Double = 0.0,
    val description: String? = null,
    val barcode: String? = null,
    val stock: Long = 0L,
    // Shown in the "Destaques" section of the offers.
    @SerializedName("highlight")
    val isHighlight: Boolean = false,
    // Sponsored (ads) product, shown in its own section.
    @SerializedName("publicity")
    val isPublicity: Boolean = false,
    @SerializedName("promotion_id")
    val promotionId: Int? = null,
    @SerializedName("promotion_kind")
    val promotionKind: String? = null,
    @SerializedName("promotion_full_description")
    val promotionFullDescription: String? = null,
    @SerializedName("additional_info")
    val additionalInfo: String? = null,
    @SerializedName("kind_for_promotion_calculation")
    val kindForPromotionCalculation: KindForPromotionCalculation? = null,
    @SerializedName("promotion_table")
    val promotionTable: List<PromotionTier>? = null,
    @SerializedName("wholesale_pack_amount")
    val wholesalePackAmount: Int? = null,
    // Set for products sold by weight.
    @SerializedName("amount_in_kilo")
    val amountInKilo: Double? = null,
    // A question asked on the first add, with its answers.
    @SerializedName("preferences_options")
    val preferencesOptions: ProductPreference? = null,
    @SerializedName("offer_crm")
    val offerCRM: OfferCRM? = null,
    val offers: List<ProductOffer>? = null
) : Serializable {

    /**
     * The offer sent with the order item; a higher priority wins, and the first one on a tie.
     */
    fun getHighestPriorityOffer(): ProductOffer? {
        return offers?.maxByOrNull { it.priority }
    }

    // The amount of this product in the current cart (0 when it is not there), as a number and as text.
    val amountInCart: Int
        get() = CartManager.getInstance().getAmount(this)

    val amountInCartText: String
        get() = amountInCart.toString()

    // The price of the amount in the cart.
    val totalInCart: Double
        get() = price * amountInCart

    @Keep
    data class ProductPreference(
        val question: String? = null,
        val options: List<String>? = null
    ) : Serializable

    // One tier of a promotion: the amount it applies from.
    @Keep
    data class PromotionTier(
        val amount: Int? = null
    ) : Serializable

    @Keep
    data class ProductOffer(
        val id: Int = 0,
        val priority: Int = 0
    ) : Serializable
}
