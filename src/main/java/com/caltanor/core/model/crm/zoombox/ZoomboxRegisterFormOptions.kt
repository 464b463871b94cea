package com.caltanor.core.model.crm.zoombox

import androidx.annotation.Keep

/**
 * Zoombox sign-up form settings, under the names of the Zoombox answer.
 */
@Keep
data class ZoomboxRegisterFormOptions(
    val registerClientField: RegisterClientField? = null
)
