/*
 * How the CRM web view is used; "complement" is its only JSON value.
 */
package com.caltanor.core.enums

import com.google.gson.annotations.SerializedName

enum class CRMWebViewKind {
    @SerializedName("complement")
    COMPLEMENT
}
