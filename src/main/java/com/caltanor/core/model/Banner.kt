package com.caltanor.core.model

import androidx.annotation.Keep
import com.caltanor.core.enums.BannerKind
import com.google.gson.annotations.SerializedName

@Keep
data class Banner(
    val id: Int = 0,
    val name: String = "",
    val image: String = "",
    // An empty link opens nothing.
    val link: String = "",
    val kind: BannerKind? = null,
    @SerializedName("flipbook_id")
    val flipbookId: Int = 0,
    // Sort key of the banner pager.
    val position: Int? = null
)
