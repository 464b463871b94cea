package com.caltanor.core.model

import androidx.annotation.Keep

@Keep
data class Address(
    val street: String? = null,
    val number: String? = null,
    val neighborhood: String? = null,
    val city: String? = null,
    val state: String? = null
) {

    /**
     * One line for the market chooser, skipping missing parts: "Rua A, 10 - Centro - Cidade/UF".
     */
    fun scheduleFormattedAddress(): String {
        return listOf(
            listOfNotNull(street, number).filter { it.isNotBlank() }.joinToString(", "),
            neighborhood.orEmpty(),
            listOfNotNull(city, state).filter { it.isNotBlank() }.joinToString("/")
        ).filter { it.isNotBlank() }.joinToString(" - ")
    }
}
