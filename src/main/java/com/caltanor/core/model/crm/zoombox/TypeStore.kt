package com.caltanor.core.model.crm.zoombox

import androidx.annotation.Keep

/**
 * A store choice of the sign-up form.
 */
@Keep
data class TypeStore(
    val id: Int? = null,
    val name: String? = null
)
