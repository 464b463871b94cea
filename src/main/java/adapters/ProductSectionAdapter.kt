/*
 * Renders a flat list of ListItem rows whose filled field picks the kind, tested in the order
 * category, then mixes, then a single mix. getItemViewType and onBindViewHolder test the fields in
 * that same order, so an item with several fields set is handled by its first match in both.
 * Product rows reuse ProductGridAdapter.bindProduct. The sponsored row nests a horizontal
 * ProductGridAdapter fed the same listeners.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import caltanor.fgl.com.donadecasa.R
import com.caltanor.core.model.Category
import com.caltanor.core.model.mixes.Mix
import com.caltanor.core.model.mixes.Product

/**
 * The offers home: section headers (type 1, a full row in the grid), the sponsored row (type 4, a
 * horizontal list over its mixes) and product cells.
 */
class ProductSectionAdapter(
    val items: List<ListItem>,
    private var layoutType: ProductLayoutType,
    val productListener: (Mix, Int) -> Unit,
    val addListener: (Product) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ProductLayoutUpdater {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun setLayoutType(layoutType: ProductLayoutType) {
        this.layoutType = layoutType
    }

    override fun getItemCount(): Int = items.size

    /**
     * Position is the id, so an item keeps its id only while nothing is inserted or removed before
     * it.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * A category wins over mixes, so an item with both is a header (1). Product cells take 2 for
     * GRID and 3 otherwise, the same numbers ProductGridAdapter uses.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            item.category != null -> 1
            item.mixes != null -> 4
            layoutType == ProductLayoutType.GRID -> 2
            else -> 3
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val layout = when (viewType) {
            1 -> R.layout.section_header_item
            4 -> R.layout.sponsored_row_item
            else -> R.layout.product_item
        }
        return Holder(inflater.inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val view = holder.itemView
        when {
            item.category != null ->
                view.findViewById<TextView>(R.id.titleTextView).text = item.category.displayName
            item.mixes != null -> view.findViewById<RecyclerView>(R.id.productsRecyclerView).apply {
                layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
                // Each bind builds a fresh layout manager and inner adapter. Inner cells are
                // always GRID, and a missing category falls back to Category(-5, "").
                adapter = ProductGridAdapter(item.mixes, ProductLayoutType.GRID, item.category ?: Category(-5, ""),
                    productListener, addListener)
            }
            // A single mix is bound straight into this row's product_item view, with the same open
            // and add handling as a grid cell.
            item.mix != null -> ProductGridAdapter.bindProduct(view, item.mix, productListener, addListener)
        }
    }
}
