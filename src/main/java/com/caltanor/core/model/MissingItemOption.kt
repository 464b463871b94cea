package com.caltanor.core.model

import androidx.annotation.Keep

/**
 * What to do when an ordered item is missing.
 */
@Keep
data class MissingItemOption(
    val id: Int = 0,
    val description: String = ""
)
