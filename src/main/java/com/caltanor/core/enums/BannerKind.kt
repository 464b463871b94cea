package com.caltanor.core.enums

import com.google.gson.annotations.SerializedName

/**
 * What a banner tap opens besides its link: a flipbook, or a sheet with the banner's products.
 */
enum class BannerKind {
    @SerializedName("flipbook")
    FLIPBOOK,
    @SerializedName("products")
    PRODUCTS
}
