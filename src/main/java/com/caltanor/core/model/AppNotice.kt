package com.caltanor.core.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AppNotice(
    val description: String = "",
    val image: String? = null,
    // The notice cannot be dismissed and its button ends the app.
    @SerializedName("should_close_app")
    val shouldCloseApp: Boolean = false
)
