package com.caltanor.core.model.crm.zoombox

import androidx.annotation.Keep

/**
 * A customer classification choice of the sign-up form.
 */
@Keep
data class BasicItemClassificationClient(
    val id: Int? = null,
    val description: String? = null
)
