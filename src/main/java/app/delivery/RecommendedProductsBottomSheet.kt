/*
 * Shows a caller-supplied list of product mixes in a three-column bottom sheet and sends
 * recommendation tracking when a product is opened. onCreateDialog binds the layout, wires the
 * grid adapter over a private copy of the list and refreshes the cart-total button. Tapping a
 * product fires the matching recommendation's tracking and product URLs, then opens
 * ProductDetailActivity. Adding a product goes through CartManager, whose callback redraws the
 * grid, refreshes a hosting CartActivity and updates the total.
 */
package app.delivery

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import app.callbacks.BottomSheetDragListener
import app.cart.CartManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.caltanor.core.activities.CartActivity
import com.caltanor.core.activities.ProductDetailActivity
import com.caltanor.core.enums.OrderItemOrigin
import com.caltanor.core.model.Category
import com.caltanor.core.model.impulse.ImpulseRecommendation
import com.caltanor.core.model.mixes.Mix
import com.caltanor.core.model.mixes.Product
import adapters.ProductGridAdapter
import adapters.ProductLayoutType
import com.github.kittinunf.fuel.httpGet
import formatting.CurrencyFormat
import caltanor.fgl.com.donadecasa.R
import caltanor.fgl.com.donadecasa.databinding.RecommendedProductsBottomSheetBinding

class RecommendedProductsBottomSheet(
    productsList: List<Mix>,
    private val recommendations: List<ImpulseRecommendation>,
    val closeCallback: () -> Unit
) : BottomSheetDialogFragment() {
    companion object {
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Copied into a new ArrayList so the adapter works on a mutable list owned by this sheet,
     * apart from the caller's list.
     */
    private val products: MutableList<Mix> = ArrayList(productsList)
    private lateinit var binding: RecommendedProductsBottomSheetBinding

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener (ShowListener(this))

        // binding
        val view = layoutInflater.inflate(R.layout.recommended_products_bottom_sheet, null, false)
        binding = RecommendedProductsBottomSheetBinding.bind(view).also { dialog.setContentView(it.root) }

        // category handed to the product adapter
        val category = Category(1, "")
        binding.productsRecyclerView.apply {
            // Item animations are off so the full refresh after each add redraws without change
            // animations.
            itemAnimator = null
            layoutManager = androidx.recyclerview.widget.GridLayoutManager(
                this@RecommendedProductsBottomSheet.context,
                3 // 3 colunas
            )
            // Adds from the grid pass a null recommendation, which listOfNotNull turns into an
            // empty recommendations list for CartManager.
            adapter = ProductGridAdapter(
                mixes = products,
                productLayoutType = ProductLayoutType.GRID,
                selectedCategory = category,
                productListener = { mix, index ->
                    val selectedCategory = Category(1, "")
                    val intent = Intent(activity, ProductDetailActivity::class.java).apply {
                        putExtra("mix", mix)
                        putExtra("position", index)
                        putExtra("category", selectedCategory)
                        putExtra("origin", OrderItemOrigin.SEE_MORE)
                    }
                    val recommendation = recommendations.firstOrNull {
                        // Compares each recommendation's productId, converted with toInt, to the
                        // product at the tapped position inside the tapped mix; the first match
                        // wins, and with no match both requests are skipped.
                        it.productId.toInt() == mix.products[index].productId
                    }

                    recommendation?.trackingUrl?.let { url ->
                        url.httpGet().response { }
                    }
                    recommendation?.url?.let { url ->
                        url.httpGet().response { }
                    }
                    startActivity(intent)
                },
                addListener = { product -> addProductToCart(product, null) }
            )
        }

        // Tapping the cart button only refreshes the shown total.
        binding.cartButton.setOnClickListener {
            updateCartTotal()
        }
        binding.closeButton.setOnClickListener { dismiss() }
        // Runs after binding is set, since updateCartTotal reads the lateinit binding.
        updateCartTotal()
        binding.cartButton.setOnDragListener(BottomSheetDragListener(this))
        return dialog
    }

    /**
     * Add product to cart and obtain total values again
     *
     * @param product product to be included
     * @param recommendation recommendation the product came from, if any
     */
    fun addProductToCart(product: Product, recommendation: ImpulseRecommendation?) {
        //update already in the cart items
        CartManager.getInstance().addProduct(
            product,
            activity,
            OrderItemOrigin.SEARCHING,
            recommendations = listOfNotNull(recommendation)
        ) {
            // Notify adapter
            binding.productsRecyclerView.adapter.apply { this?.notifyDataSetChanged() }
            // Update cartButton
            val cartActivity = (activity as? CartActivity)
            // When the sheet sits over CartActivity, its item list and totals are refreshed so the
            // screen underneath matches the cart; any other host is left alone.
            if (cartActivity != null) {
                cartActivity.refreshItems()
                cartActivity.refreshTotals()
            }
            updateCartTotal()
        }
    }

    /**
     * Update cart button with the cart total
     */
    fun updateCartTotal() {
        val total = CartManager.getInstance().total
        // The same total goes into the visible text and is formatted into the accessibility
        // string.
        binding.cartButton.text = CurrencyFormat.format(total)
        binding.cartButton.contentDescription =
            resources.getString(
                R.string.acessibilidadeCarrinhoTotal,
                CurrencyFormat.format(total)
            )
    }
}
