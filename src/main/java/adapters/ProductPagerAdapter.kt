/*
 * Each page binds the product at its position: the description and formatted price go into text
 * views found on the page, and a click listener goes onto the product image.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.clicks.ActionClickListener
import app.ui.items.ProductImageItem
import caltanor.fgl.com.donadecasa.R
import com.caltanor.core.model.Category
import com.caltanor.core.model.mixes.Product
import formatting.CurrencyFormat

/**
 * Pages of ProductDetailActivity's pager: one product of the mix each (image, description, price).
 * A tap on the image opens the zoom dialog.
 */
class ProductPagerAdapter(
    val products: MutableList<Product>,
    val category: Category
) : RecyclerView.Adapter<ProductPagerAdapter.PageHolder>() {

    class PageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Only the image view is kept; the description and price views are found again on every
         * bind.
         */
        val view: ImageView = itemView.findViewById(R.id.productImageView)
    }

    override fun getItemCount(): Int = products.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
        PageHolder(LayoutInflater.from(parent.context).inflate(R.layout.product_pager_item, parent, false))

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val product = products[position]
        holder.itemView.findViewById<TextView>(R.id.descriptionTextView).text = product.description
        holder.itemView.findViewById<TextView>(R.id.priceTextView).text = CurrencyFormat.format(product.price)
        // ActionClickListener gets a ProductImageItem wrapping the whole holder rather than the
        // product, and that item decides what the tap does.
        holder.view.setOnClickListener(ActionClickListener(ProductImageItem(holder)))
    }
}
