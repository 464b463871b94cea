/*
 * Shows a banner's products in a three-column bottom sheet and keeps a cart-total button in step
 * with the cart. onCreateDialog binds the layout and wires the grid adapter over the products
 * list. It then resolves the current market and requests the banner's products with the shopper's
 * cpf and customer id, showing the spinner and hiding the grid first. binding is assigned early
 * because updateCartTotal and the cart callback both read it.
 */
package app.delivery

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.brand.BrandRepository
import app.brand.UserSession
import app.callbacks.BottomSheetDragListener
import app.cart.CartManager
import app.locator.CaltanorApplication
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.caltanor.core.activities.ProductDetailActivity
import com.caltanor.core.enums.OrderItemOrigin
import com.caltanor.core.model.Banner
import com.caltanor.core.model.Category
import com.caltanor.core.model.Market
import com.caltanor.core.model.UserProfile
import com.caltanor.core.model.mixes.Mix
import com.caltanor.core.model.mixes.Product
import adapters.ProductGridAdapter
import adapters.ProductLayoutType
import services.ApiClient
import services.ResponseListener
import formatting.CurrencyFormat
import http.storedTokenRequest
import caltanor.fgl.com.donadecasa.R
import caltanor.fgl.com.donadecasa.databinding.BannersBottomSheetDialogBinding

class BannerBottomSheet(private val banner: Banner) :
    BottomSheetDialogFragment() {
    /**
     * Starts empty and is handed to the adapter by reference, so entries added to it later show up
     * once the adapter is notified.
     */
    val products: MutableList<Mix> = mutableListOf()
    lateinit var binding: BannersBottomSheetDialogBinding
    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // BottomSheetDialogFragment's base dialog is a BottomSheetDialog, so this cast holds; the
        // show listener receives this fragment.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener (ShowListener(this))

        val view =
            layoutInflater.inflate(R.layout.banners_bottom_sheet_dialog, null, false)
        binding = BannersBottomSheetDialogBinding.bind(view).also { dialog.setContentView(it.root) }

        // After setContentView the root's parent is the sheet container, which
        // BottomSheetBehavior.from needs rather than the root itself.
        val bottomSheet = (binding.root.getParent() as View)
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
        binding.apply {
            val category = Category(1, "")

            productsRecyclerView.apply {
                // With item animations off, the full notifyDataSetChanged refresh after each cart
                // add redraws without change animations.
                itemAnimator = null
                layoutManager = androidx.recyclerview.widget.GridLayoutManager(
                    this@BannerBottomSheet.context,
                    3 // 3 colunas
                )
                adapter = ProductGridAdapter(
                    mixes = products,
                    productLayoutType = ProductLayoutType.GRID,
                    selectedCategory = category,
                    productListener = { product, position ->
                        val selectedCategory = Category(1, "")

                        val intent = Intent(activity, ProductDetailActivity::class.java).apply {
                            // The detail screen gets the tapped mix, its grid position, a fixed
                            // category and the SEE_MORE origin, while adds from this grid are
                            // tagged SEARCHING.
                            putExtra("mix", product)
                            putExtra("position", position)
                            putExtra("category", selectedCategory)
                            putExtra("origin", OrderItemOrigin.SEE_MORE)
                        }

                        startActivity(intent)
                    },
                    addListener = { product -> addProductToCart(product) }
                )
            }
        }

        binding.cartButton.setOnClickListener { updateCartTotal() }
        binding.titleTextView.text = banner.name
        binding.closeButton.setOnClickListener {
            dismiss()
        }
        updateCartTotal()
        binding.cartButton.setOnDragListener(BottomSheetDragListener(this))
        // cached market, otherwise parsed from the stored JSON
        val market: Market? = if (BrandRepository.market == null) {
            // The parsed Market is cached in BrandRepository so later reads skip the parse; an
            // empty stored string gives null, and any exception clears the cache and gives null.
            try {
                val preferences = CaltanorApplication.getDatabase()
                if (preferences.getString("CURRENT_MARKET_V7").isNotEmpty()) {
                    val marketJson = preferences.getString("CURRENT_MARKET_V7")
                    val gson = Gson()
                    BrandRepository.market = gson.fromJson(marketJson, Market::class.java)
                    BrandRepository.market
                } else {
                    null
                }
            } catch (e: Exception) {
                BrandRepository.market = null
                BrandRepository.market
            }
        } else {
            BrandRepository.market
        }
        // With no market the id segment falls back to an empty string.
        val marketId = market?.id ?: ""
        // The loading state is set before the request is sent.
        binding.activityIndicator.visibility = View.VISIBLE
        binding.productsRecyclerView.visibility = View.GONE
        val bannerId = banner.id
        // Concatenates baseUrl, /markets/, marketId, /banners/ and bannerId; for market 12 and
        // banner 5 this gives <baseUrl>/markets/12/banners/5.
        val url = java.lang.StringBuilder().let { sb ->
            sb.append(ApiClient.baseUrl)
                .append("/markets/")
                .append(marketId)
                .append("/banners/")
            sb.append(bannerId)
            sb.toString()
        }
        val cpf = UserSession.cpf
        val customerProfile = UserProfile.load()
        val customerId = customerProfile.id
        val params = mapOf(
            Pair("cpf", cpf),
            Pair("customer_id", customerId)
        )
        // The response is routed through ResponseListener to a handler built with this sheet.
        val callback = ResponseListener(BannersResponseHandler(this@BannerBottomSheet))
        storedTokenRequest(url, parameters = params.toList()).response(
            callback
        )
        Glide.with(CaltanorApplication.getAppContext()).load(banner.image)
            .into(binding.bannerImageView)

        return dialog
    }

    /**
     * Adds through the shared CartManager with origin SEARCHING; its completion callback redraws
     * every grid cell and refreshes the total, so the sheet mirrors the cart after each add.
     */
    fun addProductToCart(product: Product) {
        //update already in the cart items
        CartManager.getInstance().addProduct(product, activity, OrderItemOrigin.SEARCHING) {
            // Notify adapter
            binding.apply {
                val adapter = productsRecyclerView.adapter
                adapter.apply { adapter?.notifyDataSetChanged() }
            }
            // Update cartButton
            updateCartTotal()
        }
    }

    fun updateCartTotal() {
        val total = CartManager.getInstance().total
        // The same formatted total goes into the visible text and, through a string resource with
        // a format argument, into the accessibility description.
        binding.cartButton.text = CurrencyFormat.format(total)
        binding.cartButton.contentDescription =
            resources.getString(
                R.string.acessibilidadeCarrinhoTotal,
                CurrencyFormat.format(total)
            )
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
