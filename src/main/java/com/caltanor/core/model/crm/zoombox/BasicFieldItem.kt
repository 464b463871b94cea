package com.caltanor.core.model.crm.zoombox

import androidx.annotation.Keep

/**
 * One field of the sign-up form: whether it shows, whether it must be filled, its text and a
 * longer complement.
 */
@Keep
data class BasicFieldItem(
    val visibility: Boolean? = null,
    val required: Boolean? = null,
    val text: String? = null,
    val complement: String? = null
)
