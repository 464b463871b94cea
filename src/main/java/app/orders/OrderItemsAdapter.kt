/*
 * Binds each OrderItem of a fixed list to an inflated row. The row shows the amount with an x
 * suffix, the description, and the total price formatted by CurrencyFormat.
 */
package app.orders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import caltanor.fgl.com.donadecasa.databinding.OrderItemRowBinding
import com.caltanor.core.orders.model.OrderItem
import formatting.CurrencyFormat

/**
 * The items of an order on OrderDetailActivity: amount, description and price.
 */
class OrderItemsAdapter(val items: List<OrderItem>) : RecyclerView.Adapter<OrderItemsAdapter.Holder>() {

    class Holder(val binding: OrderItemRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(OrderItemRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // A whole amount drops its decimals: 2.0 % 1.0 is 0.0, giving "2x", while 1.5 gives
        // "1.5x". Only an exactly whole double takes the first branch.
        holder.binding.amountTextView.text = if (item.amount % 1.0 == 0.0) "${item.amount.toInt()}x" else "${item.amount}x"
        holder.binding.descriptionTextView.text = item.description
        holder.binding.priceTextView.text = CurrencyFormat.format(item.totalPrice)
    }
}
