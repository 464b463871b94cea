package com.caltanor.core.model

import androidx.annotation.Keep

/**
 * A text of GET /app_infos, picked by codename: "about_caltanor", "about_crm",
 * "drive_thru_reminder", "privacy_policy".
 */
@Keep
data class MarketAppInfo(
    val codename: String? = null,
    val title: String? = null,
    val text: String? = null,
    // Terms version; a profile that accepted another version is asked again.
    val version: String? = null
)
