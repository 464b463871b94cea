package app.lists

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over self-binding items: each item names its layout and binds its own
 * view. getItemType gives the item's type for span lookups (ScheduleSpanSizeLookup).
 */
class ItemAdapter : RecyclerView.Adapter<ItemAdapter.Holder>() {

    abstract class Item {
        abstract val layout: Int
        open val itemType: Int get() = 0
        abstract fun bind(view: View, position: Int)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    val items: MutableList<Item> = mutableListOf()

    fun add(item: Item) {
        items.add(item)
        notifyItemInserted(items.size - 1)
    }

    fun getItemType(position: Int): Int = items[position].itemType

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].layout

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        items[position].bind(holder.itemView, position)
    }
}
