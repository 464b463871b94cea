/*
 * Holds a brand's settings as Gson reads them from snake_case JSON: its optional feature modules,
 * its CRM club settings, recommendation and ads keys, and which delivery types it offers.
 * hasModule tells whether one feature module is switched on.
 */
package com.caltanor.core.model.brand

import androidx.annotation.Keep
import com.caltanor.core.model.crm.CRMModule
import com.google.gson.annotations.SerializedName

/**
 * Stored as JSON under "CURRENT_BRAND_V7".
 */
@Keep
data class Brand(
    val id: Int = 0,
    val name: String? = null,
    @SerializedName("logo_url")
    val logoUrl: String? = null,
    val modules: List<Module>? = null,
    @SerializedName("crm_module")
    val crmModule: CRMModule? = null,
    // Linx Impulse (Chaordic) recommendation keys.
    @SerializedName("impulse_api_key")
    val impulseApiKey: String? = null,
    @SerializedName("impulse_secret_key")
    val impulseSecretKey: String? = null,
    @SerializedName("ads_api_key")
    val adsApiKey: String? = null,
    @SerializedName("has_drivethru")
    val hasDrivethru: Boolean = false,
    @SerializedName("has_delivery")
    val hasDelivery: Boolean = false,
    // With a single delivery method, it is taken without showing the choice.
    @SerializedName("should_skip_delivery_methods_modal")
    val shouldSkipDeliveryMethodsModal: Boolean = false,
    @SerializedName("has_general_chat")
    val hasGeneralChat: Boolean = false
) {

    /**
     * False when modules is null or lacks the module; comparing with true turns the nullable
     * result into a plain Boolean.
     */
    fun hasModule(module: Module): Boolean {
        return modules?.contains(module) == true
    }
}
