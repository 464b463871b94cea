package com.caltanor.core.model.crm

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CustomerCRMPropz(
    // Already a member of the club.
    @SerializedName("registered")
    val isRegistered: Boolean = false
)
