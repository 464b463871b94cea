package com.caltanor.core.enums

/**
 * Where a product was added to the cart from. stringValue is sent as the order item's origin.
 */
enum class OrderItemOrigin(val stringValue: String) {
    CATEGORIES("categories"),
    HIGHLIGHT("highlight"),
    SEARCHING("searching"),
    SEE_MORE("see_more")
}
