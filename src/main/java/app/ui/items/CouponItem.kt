package app.ui.items

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import caltanor.fgl.com.donadecasa.R

/**
 * A coupon row of the discounts list (CouponAdapter kind 1); a tap on its code copies it
 * (ActionClickListener).
 */
class CouponItem(view: View) : RecyclerView.ViewHolder(view) {
    val titleCoupon: TextView = view.findViewById(R.id.titleCoupon)
    val titleCodeCoupon: TextView = view.findViewById(R.id.titleCodeCoupon)
    val discountCoupon: TextView = view.findViewById(R.id.discountCoupon)
    val textCoupon: TextView = view.findViewById(R.id.textCoupon)
}
