package com.caltanor.core.model.crm.zoombox

import androidx.annotation.Keep

/**
 * A choice of a sign-up spinner (sex, marital status, family group, person type, profession).
 */
@Keep
data class BasicItem(
    val id: Int? = null,
    val description: String? = null
)
