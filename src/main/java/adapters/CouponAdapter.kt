package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.clicks.ActionClickListener
import app.ui.items.CouponItem
import caltanor.fgl.com.donadecasa.R
import com.bumptech.glide.Glide
import com.caltanor.core.model.Banner
import com.caltanor.core.model.CustomBag
import com.caltanor.core.model.MissingItemOption
import com.caltanor.core.model.mixes.Product
import com.caltanor.core.singletons.CurrentOrder
import formatting.CurrencyFormat

/**
 * One adapter for several short lists, chosen by kind: 0 the banners of the offers carousel (a tap
 * hands the banner to onClick), 1 coupons, 2 custom bags, 5 club products, 6 missing-item options.
 */
class CouponAdapter(
    val items: List<*>,
    val onClick: (Any?) -> Any?,
    val kind: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (kind) {
            0 -> Holder(inflater.inflate(R.layout.banner_item, parent, false))
            1 -> CouponItem(inflater.inflate(R.layout.coupon_item, parent, false))
            2 -> Holder(inflater.inflate(R.layout.custom_bag_item, parent, false))
            5 -> Holder(inflater.inflate(R.layout.club_offer_item, parent, false))
            6 -> Holder(inflater.inflate(R.layout.missing_item_option_item, parent, false))
            else -> throw IllegalArgumentException("kind $kind")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (kind) {
            0 -> {
                val banner = item as Banner
                val image = holder.itemView as ImageView
                Glide.with(image.context).load(banner.image).into(image)
                image.contentDescription = banner.name
                image.setOnClickListener { onClick(banner) }
            }
            1 -> {
                // A tap on the row toggles it (onClick gets its position) and shows the coupon's
                // text while selected; a tap on the code copies the code.
                val coupon = item as app.adapters.CouponItem
                val row = holder as CouponItem
                row.titleCoupon.text = coupon.coupon.title
                row.discountCoupon.text = "${coupon.coupon.showDiscount()} - válido até ${coupon.coupon.showEndDate()}"
                row.titleCodeCoupon.text = coupon.coupon.code
                row.titleCodeCoupon.setOnClickListener(ActionClickListener(row))
                row.textCoupon.text = coupon.coupon.text
                row.textCoupon.visibility = if (coupon.selected) View.VISIBLE else View.GONE
                row.itemView.setOnClickListener { onClick(position) }
            }
            2 -> {
                // A tap chooses the bag for the order, or drops it when it was the chosen one.
                val bag = item as CustomBag
                val row = holder.itemView as CompoundButton
                row.text = "${bag.name.orEmpty()} - ${CurrencyFormat.format(bag.value)}"
                row.isChecked = CurrentOrder.Companion.instance.customBag?.id == bag.id
                row.setOnClickListener {
                    CurrentOrder.Companion.instance.customBag = if (row.isChecked) bag else null
                    onClick(bag)
                }
            }
            5 -> {
                // A club product: its description and price; a tap opens its detail.
                val product = item as Product
                val cell = holder.itemView as TextView
                cell.text = "${product.description.orEmpty()}\n${CurrencyFormat.format(product.price)}"
                cell.setOnClickListener { onClick(product) }
            }
            6 -> {
                val option = item as MissingItemOption
                val row = holder.itemView as CompoundButton
                row.text = option.description
                row.isChecked = CurrentOrder.Companion.instance.missingItemsOptionId == option.id
                row.setOnClickListener { onClick(option) }
            }
        }
    }
}
