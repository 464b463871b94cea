/*
 * Companies that can run the brand's CRM club, read from lowercase JSON names.
 */
package com.caltanor.core.enums

import com.google.gson.annotations.SerializedName

enum class CRMCompany {
    @SerializedName("propz")
    PROPZ,
    @SerializedName("izio")
    IZIO,
    @SerializedName("mercafacil")
    MERCAFACIL
}
