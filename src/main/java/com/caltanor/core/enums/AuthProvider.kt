package com.caltanor.core.enums

import com.google.gson.annotations.SerializedName

/**
 * Sign-in flow chosen by the server for the market.
 */
enum class AuthProvider {
    @SerializedName("firebase")
    FIREBASE,
    @SerializedName("none")
    NONE
}
