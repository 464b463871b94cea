/*
 * Wraps the optional privacy policy field of the Zoombox sign-up form.
 */
package com.caltanor.core.model.crm.zoombox

import androidx.annotation.Keep

@Keep
data class RegisterClientField(
    val privacyPolicy: BasicFieldItem? = null
)
