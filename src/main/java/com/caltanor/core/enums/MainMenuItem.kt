/*
 * Entries of the main menu, as plain constants with no JSON names.
 */
package com.caltanor.core.enums

enum class MainMenuItem {
    ORDERS,
    MARKET_INFO,
    CRM,
    HELP,
    LOGOUT,
    PRIVACY
}
