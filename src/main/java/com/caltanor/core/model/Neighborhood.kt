package com.caltanor.core.model

import androidx.annotation.Keep

@Keep
data class Neighborhood(
    val id: Int = 0,
    val name: String? = null
) {

    // The label shown in the neighborhood chooser.
    override fun toString(): String {
        return name.orEmpty()
    }
}
