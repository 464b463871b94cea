/*
 * Lays out mixes as product cells, each filled by the shared bindProduct, which
 * ProductSectionAdapter also calls for its own product rows. productLayoutType picks view type 2
 * for GRID and 3 otherwise. setLayoutType only stores the new type, so cells change only when they
 * are rebound. Cart amounts are read from CartManager at bind time.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import caltanor.fgl.com.donadecasa.R
import com.caltanor.core.model.Category
import com.caltanor.core.model.mixes.Mix
import com.caltanor.core.model.mixes.Product
import app.cart.CartManager
import formatting.CurrencyFormat

/**
 * Product cells of a mix list: the thumb product's description, price and amount in the cart. A tap
 * opens the mix at its first product, "+" adds the product. Cells may be dragged onto a cart button
 * (BottomSheetDragListener).
 */
class ProductGridAdapter @JvmOverloads constructor(
    val mixes: List<Mix>,
    var productLayoutType: ProductLayoutType,
    val selectedCategory: Category,
    val productListener: (Mix, Int) -> Unit,
    val addListener: (Product) -> Unit = {},
    val isRelatedList: Boolean = false,
    val isSearch: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ProductLayoutUpdater {

    class ProductHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun setLayoutType(layoutType: ProductLayoutType) {
        productLayoutType = layoutType
    }

    override fun getItemCount(): Int = mixes.size

    // The mix id becomes the item id, which RecyclerView uses only when stable ids are turned on.
    override fun getItemId(position: Int): Long = mixes[position].id.toLong()

    // Both view types inflate the same product_item layout; the different numbers keep grid and
    // list cells in separate recycled pools.
    override fun getItemViewType(position: Int): Int = if (productLayoutType == ProductLayoutType.GRID) 2 else 3

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ProductHolder(LayoutInflater.from(parent.context).inflate(R.layout.product_item, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindProduct(holder.itemView, mixes[position], productListener, addListener)
    }

    companion object {
        /**
         * Every read of the thumb product is null-safe. A mix without one shows empty texts and
         * amount 0 with the badge hidden, and its add and drag do nothing.
         */
        fun bindProduct(view: View, mix: Mix, open: (Mix, Int) -> Unit, add: (Product) -> Unit) {
            val thumb = mix.thumbProduct
            view.findViewById<TextView>(R.id.descriptionTextView).text = thumb?.description
            view.findViewById<TextView>(R.id.priceTextView).text = thumb?.let { CurrencyFormat.format(it.price) }
            // The amount is the second part of the cart entry keyed by the product id, or 0 when
            // absent; e.g. an entry (p, 3) shows "3" and makes the badge visible.
            val amount = thumb?.let { CartManager.getInstance().items[it.id]?.second } ?: 0
            view.findViewById<TextView>(R.id.amountTextView).apply {
                text = amount.toString()
                visibility = if (amount > 0) View.VISIBLE else View.GONE
            }
            // A tap always opens the mix at index 0, its first product.
            view.setOnClickListener { open(mix, 0) }
            view.findViewById<Button>(R.id.addButton).setOnClickListener { thumb?.let(add) }
            view.setOnLongClickListener {
                // The drag carries no clip data and the product as local state, which a drop
                // target can read back from the drag event. Returning true consumes the long press
                // even when there is no thumb.
                thumb?.let { p -> it.startDragAndDrop(null, View.DragShadowBuilder(it), p, 0) }
                true
            }
        }
    }
}
