package com.caltanor.core.orders.model

import androidx.annotation.Keep

/**
 * An item of a placed order.
 */
@Keep
class OrderItem
