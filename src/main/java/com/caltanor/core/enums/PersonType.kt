package com.caltanor.core.enums

/**
 * stringValue is sent with the declared document when delivery methods are requested.
 */
enum class PersonType(val stringValue: String) {
    PHYSICAL("physical"),
    JURIDICAL("juridical")
}
