package com.caltanor.core.model.brand

import com.google.gson.annotations.SerializedName

/**
 * Optional features a brand can have.
 */
enum class Module {
    @SerializedName("crm")
    CRM,
    @SerializedName("ads")
    ADS,
    @SerializedName("flipbooks")
    FLIPBOOKS
}
