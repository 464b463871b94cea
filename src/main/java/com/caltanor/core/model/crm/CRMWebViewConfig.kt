/*
 * Settings of the CRM web view: its kind and an optional external URL, both nullable.
 */
package com.caltanor.core.model.crm

import androidx.annotation.Keep
import com.caltanor.core.enums.CRMWebViewKind
import com.google.gson.annotations.SerializedName

@Keep
data class CRMWebViewConfig(
    val kind: CRMWebViewKind? = null,
    @SerializedName("external_url")
    val externalUrl: String? = null
)
