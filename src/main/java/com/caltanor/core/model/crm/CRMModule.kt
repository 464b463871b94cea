package com.caltanor.core.model.crm

import androidx.annotation.Keep
import com.caltanor.core.enums.CRMCompany
import com.google.gson.annotations.SerializedName

/**
 * The brand's loyalty club (CRM) settings.
 */
@Keep
data class CRMModule(
    val company: CRMCompany? = null,
    @SerializedName("base_url")
    val baseURL: String? = null,
    val token: String? = null,
    // Customers log in to the CRM with a password.
    @SerializedName("uses_password")
    val usesPassword: Boolean = false,
    @SerializedName("enable_registering")
    val enableRegistering: Boolean? = null,
    @SerializedName("should_start_with_crm_screen")
    val shouldStartWithCRMScreen: Boolean = false,
    @SerializedName("club_name")
    val clubName: String? = null,
    @SerializedName("web_view_config")
    val webViewConfig: CRMWebViewConfig? = null
)
