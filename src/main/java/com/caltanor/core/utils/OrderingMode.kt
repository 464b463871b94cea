package com.caltanor.core.utils

/**
 * Sort options of the products popup. The titles are matched literally by MenuItemClickListener,
 * which maps them to the sort codes 1 to 4 in this order.
 */
enum class OrderingMode(val title: String) {
    ALPHABETICAL("A-Z"),
    REVERSE_ALPHABETICAL("Z-A"),
    LOWEST_PRICE("Menor Preço"),
    HIGHEST_PRICE("Maior Preço")
}
