package com.caltanor.core.model

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Travels as the "chosen" extra to the flipbook screen.
 */
@Keep
class Flipbook : Serializable
