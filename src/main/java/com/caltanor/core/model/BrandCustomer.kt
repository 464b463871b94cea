package com.caltanor.core.model

import androidx.annotation.Keep

/**
 * The customer's record in the brand, the "brand_customer" of UserProfile.
 */
@Keep
data class BrandCustomer(
    val verified: Boolean = false
)
