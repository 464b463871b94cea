package com.caltanor.core.model

import androidx.annotation.Keep

/**
 * A market of the brand as the brand info screen lists it (GET /brands/{id}/markets); the id
 * loads its payment types.
 */
@Keep
data class SimplifiedMarket(
    val id: String = "",
    val name: String = ""
)
