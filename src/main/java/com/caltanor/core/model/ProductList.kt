package com.caltanor.core.model

import androidx.annotation.Keep

/**
 * A shopping list of the customer.
 */
@Keep
data class ProductList(
    val id: Int = 0,
    val name: String = ""
)
