package app.adapters

import com.caltanor.core.model.Coupon

/**
 * A coupon row of the discounts list; a tap toggles selected.
 */
class CouponItem(
    val coupon: Coupon,
    @JvmField
    var selected: Boolean = false
)
