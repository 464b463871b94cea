/*
 * Shows one row per order from the fixed orders list, with its number formatted through
 * order_number_format and its total as currency. Each of the three buttons hands the order to its
 * own lambda, and a tap on the row itself goes to onDetail like the detail button. showActions
 * only hides the button strip, and the listeners stay set either way.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import caltanor.fgl.com.donadecasa.R
import caltanor.fgl.com.donadecasa.databinding.OrderRowItemBinding
import com.caltanor.core.orders.model.Order
import formatting.CurrencyFormat

/**
 * The rows of OrdersActivity: each order with its review, detail and chat actions (hidden when
 * showActions is false).
 */
class OrderAdapter(
    val orders: List<Order>,
    val onReview: (Order) -> Any?,
    val onDetail: (Order) -> Any?,
    val onChat: (Order) -> Any?,
    val showActions: Boolean
) : RecyclerView.Adapter<OrderAdapter.Holder>() {

    class Holder(val binding: OrderRowItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = orders.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(OrderRowItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val order = orders[position]
        val binding = holder.binding
        binding.numberTextView.text = holder.itemView.context.getString(R.string.order_number_format, order.number)
        binding.totalTextView.text = CurrencyFormat.format(order.totalPrice)
        // Visibility is set on every bind because recycled rows keep whatever the last order left;
        // GONE also takes the strip's space out of the row.
        binding.actionsLayout.visibility = if (showActions) View.VISIBLE else View.GONE
        binding.reviewButton.setOnClickListener { onReview(order) }
        binding.detailButton.setOnClickListener { onDetail(order) }
        binding.chatButton.setOnClickListener { onChat(order) }
        holder.itemView.setOnClickListener { onDetail(order) }
    }
}
