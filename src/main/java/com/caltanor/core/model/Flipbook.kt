package com.caltanor.core.model

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Travels as the "chosen" extra to the flipbook screen, which shows its pages (image URLs).
 */
@Keep
data class Flipbook(
    val id: Int = 0,
    val name: String? = null,
    val pages: List<String>? = null
) : Serializable
