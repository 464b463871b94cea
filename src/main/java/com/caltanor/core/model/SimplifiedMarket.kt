package com.caltanor.core.model

import androidx.annotation.Keep

@Keep
data class SimplifiedMarket(
    val name: String = ""
)
