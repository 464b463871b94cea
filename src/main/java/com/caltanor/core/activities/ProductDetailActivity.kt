/*
 * Shows products in a swipeable pager with amount controls, cart total, a wholesale box label, a
 * related-products grid and an info tab. When the intent carries a "mix" extra, the pager is built
 * at once. When it carries a market id (link query "loja" or a "deeplink_market_id" extra), the
 * screen may first warn about switching markets, then loads the brand and looks the product up by
 * id or barcode. Each page change logs analytics, redraws price and amount, and fetches
 * recommendations. Amount edits go through CartManager, whose callback redraws and may offer a
 * buy-X-get-Y dialog once per instance through promotionPending.
 */
package com.caltanor.core.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2

import app.brand.AnalyticsParams
import app.brand.BrandRepository
import app.brand.BrandSaveCallback
import app.brand.DialogClickListener
import app.brand.ImpulseFetchAllCallback
import app.brand.ImpulseRequestParams
import app.brand.RecommendationManager
import app.brand.DefaultCallback
import app.brand.UserSession
import app.callbacks.ActivityDialogClickListener
import app.callbacks.BottomSheetDragListener
import app.callbacks.DismissClickListener
import callbacks.CreateListClickListener
import app.callbacks.NamedParamsCheckAction
import app.callbacks.NamedParamsCheckActionB
import app.callbacks.ProductDetailAddAction
import app.callbacks.ProductDetailCloseAction
import app.callbacks.ProductDetailRefreshAction
import callbacks.RecommendationsCallback
import app.callbacks.SharedFormConfigurator
import app.callbacks.TripleArgDelegate
import app.callbacks.UiTaskRunnable
import app.cart.CartManager
import app.cart.OrderHolder
import components.BuyXGetYPromotionDialog
import app.delivery.InfoDialog
import app.locator.AppConfigHolder
import app.locator.AppUtils
import app.locator.CaltanorApplication
import app.login2.PhoneAuthActivity

import adapters.ProductGridAdapter
import adapters.ProductLayoutType
import adapters.ProductPagerAdapter

import com.github.kittinunf.fuel.httpGet

import caltanor.fgl.com.donadecasa.databinding.ProductDetailActivityBinding

import dialogs.DialogHolder

import formatting.CurrencyFormat

import http.buildRequest
import com.github.kittinunf.fuel.json.responseJson
import http.setCurrencySymbolSpan
import http.setTextFromList
import http.storedTokenRequest
import http.stripPhoneFormatting
import http.toSpannedHtml

import app.dispatch.TaskDispatcher

import caltanor.fgl.com.donadecasa.R


import com.github.kittinunf.fuel.core.Method

import services.ApiClient
import services.AnalyticsEvents
import services.RecommendationsFetchCallback
import services.ToastHolder


import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.caltanor.core.enums.KindForPromotionCalculation
import com.caltanor.core.enums.OrderItemOrigin
import com.caltanor.core.model.Category
import com.caltanor.core.model.Market
import com.caltanor.core.model.ProductList
import com.caltanor.core.model.UserProfile
import com.caltanor.core.model.brand.Module
import com.caltanor.core.model.impulse.ImpulseRecommendation
import com.caltanor.core.model.mixes.Mix
import com.caltanor.core.model.mixes.Product
import com.caltanor.core.singletons.CurrentOrder
import org.json.JSONObject

class ProductDetailActivity : PhoneAuthActivity() {

    /**
     * Pager pages, indexed everywhere by viewPager.currentItem; only refreshPriceAndAmount checks
     * for emptiness, so the other methods that index it need at least one product and a valid
     * current item.
     */
    var products: MutableList<Product> = mutableListOf()
    /**
     * Handed by reference to the related-products grid adapter, so changes to this list appear
     * after the adapter is notified, which refreshPriceAndAmount does on every call.
     */
    var mixes: MutableList<Mix> = mutableListOf()
    /**
     * Ads and preferred recommendations: their product ids are sent to the backend in
     * loadRecommendations, and their tracking and url addresses are requested when a matching
     * related product is opened; null means none.
     */
    var adsRecommendations: List<ImpulseRecommendation>? = null
    var preferredRecommendations: List<ImpulseRecommendation>? = null
    /**
     * Passed to every cart call and to the detail screens opened from the grid; onCreate defaults
     * it to SEE_MORE.
     */
    var origin: OrderItemOrigin? = null
    var pagerAdapter: ProductPagerAdapter? = null
    var category: Category? = null
    /**
     * One-shot guard for the buy-X-get-Y offer: applyBuyXGetYPromotion sets it to false on its
     * first qualifying call, and nothing in this class sets it back to true.
     */
    var promotionPending: Boolean = true

    /**
     * Assigned first thing in onCreate; AmountChangedCallback reads it too, so no amount callback
     * may run before onCreate.
     */
    lateinit var binding: ProductDetailActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ProductDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing category becomes Category(1, ""), so the category!! reads in setupProductPager
        // and setupRelatedProducts cannot fail.
        category = intent.extras?.get("category") as Category? ?: Category(1, "")

        origin = intent.extras?.get("origin") as OrderItemOrigin? ?: OrderItemOrigin.SEE_MORE

        // A market id means the screen was opened from a link and must load its product; otherwise
        // the products arrive inside the "mix" extra.
        if (getMarketIdFromIntent() != null) {
            val currentMarketId = BrandRepository.getMarket()?.id
            // True only when a market is already chosen, the link names a different one and the
            // cart holds items: for example, stored market "5", link "loja=7" and two cart items
            // show the warning, while an empty cart goes straight to loadProductData.
            val anotherDeeplinkMarket = currentMarketId != null
                    && getMarketIdFromIntent() != BrandRepository.getMarket()?.id
                    && !CartManager.getInstance().items.isEmpty()

            if (anotherDeeplinkMarket) {
                val deeplinkWarning = getString(R.string.deeplink_warning)
                val goToAnotherMarket = getString(R.string.go_to_another_market)
                val continueOnSameMarket = getString(R.string.continue_on_same_market)

                // On this path nothing loads until a button is pressed; loadProductData is not
                // called directly here.
                val okCallback = ProductDetailRefreshAction(this)
                val cancelCallback = ProductDetailCloseAction(this)

                // A dialog shown on a finishing activity has no window to attach to, so it is
                // skipped.
                if (!isFinishing) {
                    val builder = AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                    builder.setTitle(null as CharSequence?)
                    builder.setMessage(deeplinkWarning)
                    builder.setPositiveButton(goToAnotherMarket, DialogClickListener(okCallback, 1))
                    builder.setNegativeButton(continueOnSameMarket, DialogClickListener(cancelCallback, 2))
                    builder.create().show()
                    // Any exception from the announcement is only printed, so it cannot abort
                    // onCreate.
                    try {
                        AppUtils.announce(this, deeplinkWarning)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                loadProductData()
            }
        } else {
            // The "mix" extra is cast without a null check, so this path throws when it is absent.
            products.addAll((intent.extras?.get("mix") as Mix).products)

            // The pager must have its adapter before setCurrentItem, and setupRelatedProducts
            // reads currentItem, so the position is applied between the two calls.
            val position = intent.extras?.getInt("position") ?: DEFAULT_POSITION

            setupProductPager()
            binding.viewPager.setCurrentItem(position)

            setupRelatedProducts()

            setupDragListener()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setupProductPager() {
        // The adapter holds the same products list, so later changes to it show after a notify.
        pagerAdapter = ProductPagerAdapter(products, category!!)
        binding.viewPager.adapter = pagerAdapter
        pagerAdapter?.notifyDataSetChanged()
        // The empty configuration leaves the tabs without text; they serve only as page
        // indicators.
        TabLayoutMediator(
            binding.tabLayout,   // tab
            binding.viewPager    // viewPager
        ) { _, _ -> }.attach()

        val changedListener = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // Every page selection sends the same product data to three analytics services,
                // with a fixed "BRL" currency and empty strings for an unknown market or customer
                // name.
                val product = products[position]

                val market = loadStoredMarket()
                val store = market?.name ?: ""
                val customerFullName = OrderHolder.getInstance().name ?: ""
                val itemId = product.id
                val price = product.price
                val content = product.description ?: ""

                val facebookParams = mapOf(
                    "Mercado" to store,
                    "Cliente" to customerFullName,
                    "fb_content" to content,
                    "fb_currency" to "BRL",
                    "fb_content_type" to "product",
                    "fb_content_id" to itemId
                )
                val eventData = mapOf(
                    "Mercado" to store,
                    "Cliente" to customerFullName,
                    "content" to content,
                    "currency" to "BRL",
                    "content_type" to "product",
                    "item_id" to itemId,
                    "price" to price
                )
                val appsFlyerParams = mapOf(
                    "Mercado" to store,
                    "Cliente" to customerFullName,
                    "af_content" to content,
                    "af_currency" to "BRL",
                    "af_content_type" to "product",
                    "af_content_id" to itemId,
                    "af_price" to price
                )
                AnalyticsEvents.logFacebookEvent(
                    this@ProductDetailActivity,
                    "fb_mobile_content_view",
                    price,
                    facebookParams
                )
                AnalyticsEvents.logFirebaseEvent("select_content", eventData)
                AnalyticsEvents.logAppsFlyerEvent(
                    this@ProductDetailActivity,
                    "af_content_view",
                    appsFlyerParams
                )

                // With the CRM module, a product-view event carrying pid, price and the default
                // analytics params is also posted as JSON to an external collector.
                val module = Module.CRM
                if (BrandRepository.hasModule(module)) {
                    val viewedProduct = products[position]
                    val paramsMap = mutableMapOf<String, Any?>(
                        "pid" to viewedProduct.productId.toString(),
                        "price" to viewedProduct.price
                    )
                    paramsMap.putAll(AnalyticsParams.getDefaults())
                    val jsonString = JSONObject(paramsMap.toMap()).toString()

                    buildRequest("https://collect.chaordicsystems.com/v7/events/views/product", Method.POST)
                        .body(jsonString)
                        .response(DefaultCallback.INSTANCE)
                }

                // Amount, total and wholesale label follow the selected product, so they are
                // redrawn on every page change; so does the amount field's typing (not by weight).
                binding.amountEditText.isEnabled = product.amountInKilo == null
                refreshPriceAndAmount()
                updateWholesaleLabel()

                // The backend is asked for recommendations only when neither ADS nor CRM is
                // enabled; with either module, the external recommendations service is queried by
                // productId and its result goes to RecommendationsCallback.
                if (!BrandRepository.hasModule(Module.ADS) && !BrandRepository.hasModule(module)) {
                    loadRecommendations()
                } else {
                    val productId = products[binding.viewPager.currentItem].productId
                    val productCallBack = RecommendationsCallback(this@ProductDetailActivity)
                    val url = "https://recs.chaordicsystems.com/v0/pages/recommendations?productId=$productId"
                    val queryParams = mutableListOf<Pair<String, Any?>>("name" to "product")
                    queryParams.addAll(ImpulseRequestParams.buildImpulseParams())
                    buildRequest(url, parameters = queryParams)
                        .header("Accept-Encoding", "gzip")
                        .responseJson(ImpulseFetchAllCallback(productCallBack))
                }
            }
        }
        binding.viewPager.registerOnPageChangeCallback(changedListener)

        // A single product needs no page dots, so the tab strip is hidden.
        if (products.size <= 1) {
            binding.tabLayout.visibility = View.GONE
        } else {
            binding.tabLayout.visibility = View.VISIBLE
        }
    }

    // Returns the cached market, restoring it from local storage when it is not cached yet
    private fun loadStoredMarket(): Market? {
        // Only the cached value is returned once BrandRepository.market is set; local storage is
        // read just on a cache miss.
        if (BrandRepository.market == null) {
            try {
                val database = CaltanorApplication.getDatabase()
                // An empty stored string returns null without touching the cache, so the next call
                // reads storage again.
                if (database.getString("CURRENT_MARKET_V7").isEmpty()) {
                    return null
                }
                val market = Gson().fromJson(database.getString("CURRENT_MARKET_V7"), Market::class.java)
                BrandRepository.market = market
                return market
            } catch (e: Exception) {
                BrandRepository.market = null
            }
        }
        return BrandRepository.market
    }

    /**
     * Precedence: link query "loja", then the deeplink extra, then the order being edited, then
     * the stored market, then an empty string; for example, with no link and an edited order for
     * market 12, this gives "12" even when the stored market is 5.
     */
    fun getCurrentMarketId(): String {
        return getMarketIdFromIntent()
            ?: CartManager.editingOrder?.marketId?.toString()
            ?: loadStoredMarket()?.id
            ?: ""
    }

    @SuppressLint("NotifyDataSetChanged")
    fun loadRecommendations() {
        val currentProduct = products[binding.viewPager.currentItem]
        val marketId = getCurrentMarketId()
        // Recommendation ids are parsed with toInt, which throws on a non-numeric id; no
        // recommendations give an empty array.
        val adsProductIds = adsRecommendations?.map { it.productId.toInt() }?.toIntArray() ?: IntArray(0)
        val preferredProductIds = preferredRecommendations?.map { it.productId.toInt() }?.toIntArray() ?: IntArray(0)

        // The product argument is ignored; the mixes and message are handed to UiTaskRunnable
        // through runOnUiThread, so that work runs on the main thread whichever thread calls this.
        val callBack = { _: Product?, recommendations: List<Mix>, message: String? ->
            this@ProductDetailActivity.runOnUiThread(
                UiTaskRunnable(message, recommendations, this@ProductDetailActivity)
            )
        }

        val url = "${ApiClient.baseUrl}/markets/$marketId/items/${currentProduct.id}"
        val queryParams = mutableListOf<Pair<String, Any?>>(
            "cpf" to UserSession.cpf,
            "customer_id" to UserProfile.load().id
        )
        // Each id list is sent only when non-empty and comma-joined; for example, preferred ids 3
        // and 8 become product_ids=3,8.
        if (preferredProductIds.isNotEmpty()) {
            queryParams.add("product_ids" to preferredProductIds.joinToString(","))
        }
        if (adsProductIds.isNotEmpty()) {
            queryParams.add("ads_product_ids" to adsProductIds.joinToString(","))
        }
        storedTokenRequest(url, parameters = queryParams)
            .response(RecommendationsFetchCallback(callBack))
    }

    fun loadProductData() {
        // When this screen started its own task and no deeplink extra is present, any previously
        // chosen delivery method is dropped.
        if (isTaskRoot && getDeeplinkMarketId() == null) {
            CurrentOrder.Companion.instance.deliveryMethod = null
        }

        // Opening a different market than the current one (or any market when none is stored yet)
        // resets delivery, recommendations, the edited order and the cart, so items from two
        // markets never mix.
        if (getMarketIdFromIntent() != BrandRepository.getMarket()?.id) {
            CurrentOrder.Companion.instance.deliveryMethod = null
            RecommendationManager.INSTANCE.clear()
            CartManager.saveEditingOrder(null)
            CartManager.getInstance().clear()
        }

        // The loading dialog is kept in DialogHolder.dialog, where code outside this method can
        // reach it; it cannot be cancelled by the user.
        val loadingDialog = InfoDialog(this, null, 3)
        DialogHolder.dialog = loadingDialog
        loadingDialog.setCancelable(false)

        if (!isFinishing) {
            DialogHolder.dialog?.show()
        }

        // A "produto" query looks the product up by id, and a non-numeric id becomes 0; otherwise
        // the barcode comes from the "produto_cb" query, then the "deeplink_barcode" extra, else
        // an empty string.
        val populateBrandObjectsCallback: () -> Unit = {
            if (getProductQueryParam() != null) {
                val marketId = getCurrentMarketId()
                val productId = getProductQueryParam()?.toIntOrNull() ?: 0
                ApiClient.fetchProductById(
                    marketId,
                    intArrayOf(productId),
                    ProductIdLookupCallback(this)
                )
            } else {
                ApiClient.fetchProductByBarcode(
                    getCurrentMarketId(),
                    intent?.data?.getQueryParameter("produto_cb") ?: intent.extras?.get("deeplink_barcode") as String? ?: "",
                    BarcodeLookupCallback(this)
                )
            }
        }

        // The lookup needs the brand, so when none is loaded it runs only after fetchBrand saves
        // one; config!! assumes the app config is present.
        if (BrandRepository.getBrand() == null) {
            val brandId = AppConfigHolder.getInstance().config!!.brandId
            ApiClient.fetchBrand(brandId, BrandSaveCallback(populateBrandObjectsCallback))
        } else {
            populateBrandObjectsCallback.invoke()
        }
    }

    fun getProductQueryParam() : String? {
        return this.intent?.data?.getQueryParameter("produto")
    }

    /**
     * Only swaps the amount field's background; the amount itself changes through the text watcher
     * set in setupRelatedProducts.
     */
    fun changeProductAmount(view: View) {
        val amountField = binding.amountEditText
        amountField.background = ContextCompat.getDrawable(this, R.drawable.button_outline)
    }

    fun setupRelatedProducts() {
        // A tapped related product opens a new detail screen for that mix at that position; any
        // recommendation whose product id matches also has its tracking and url addresses
        // requested before the screen starts.
        val adapter = ProductGridAdapter(mixes, ProductLayoutType.GRID, category!!, { mix: Mix, position: Int ->
            val intent = Intent(this, ProductDetailActivity::class.java)
            intent.putExtra("mix", mix)
            intent.putExtra("position", position)
            intent.putExtra("category", category)
            intent.putExtra("origin", OrderItemOrigin.SEE_MORE)

            val preferredRecommendation = preferredRecommendations?.firstOrNull { it.productId.toInt() == mix.products[position].productId }
            val adsRecommendation = adsRecommendations?.firstOrNull { it.productId.toInt() == mix.products[position].productId }

            preferredRecommendation?.trackingUrl?.let { trackingUrl ->
                trackingUrl.httpGet().response(DefaultCallback.INSTANCE)
            }

            preferredRecommendation?.url?.let { url ->
                url.httpGet().response(DefaultCallback.INSTANCE)
            }

            adsRecommendation?.trackingUrl?.let { trackingUrl ->
                trackingUrl.httpGet().response(DefaultCallback.INSTANCE)
            }

            adsRecommendation?.url?.let { url ->
                url.httpGet().response(DefaultCallback.INSTANCE)
            }

            startActivity(intent)
        }, isRelatedList = true)

        // refreshPriceAndAmount fully refreshes this grid on each call, so item change animations
        // are turned off.
        binding.relatedProductsRecyclerView.itemAnimator = null
        // Related products are laid out three per row.
        binding.relatedProductsRecyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.relatedProductsRecyclerView.adapter = adapter

        val currentProduct = products[binding.viewPager.currentItem]
        // Typing an amount is allowed only for products not sold by weight (amountInKilo null).
        if (currentProduct.amountInKilo == null) {
            binding.amountEditText.isEnabled = true
        } else {
            binding.amountEditText.isEnabled = false
        }

        binding.amountEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(amount: Editable?) {
            }

            override fun onTextChanged(
                amount: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                val product = products[binding.viewPager.currentItem]
                // Empty or non-integer text such as "" or "1.5" is ignored, so clearing the field
                // does not change the cart.
                val newAmount = amount.toString().toIntOrNull()
                if (newAmount == null) {
                    return
                }

                // Every parsed value goes to the cart; the callback then redraws and checks the
                // promotion. setText in refreshPriceAndAmount re-enters this watcher, and its
                // comparison skips the rewrite once the field already shows amountInCart.
                CartManager.getInstance().updateAmount(
                    product,
                    newAmount,
                    true,
                    this@ProductDetailActivity,
                    origin,
                    AmountChangedCallback(this@ProductDetailActivity, product)
                )
            }
        })

        binding.amountEditText.setOnEditorActionListener { _, action, _ ->
            if (action == EditorInfo.IME_ACTION_DONE) {
                binding.amountEditText.clearFocus()
                true
            } else {
                false
            }
        }

        updateWholesaleLabel()

        // Info tab layout
        val product = products[binding.viewPager.currentItem]
        binding.infoTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.app_color))
        // The "see more" tab is always added and becomes selected only if it is the first tab.
        binding.infoTabLayout.addTab(binding.infoTabLayout.newTab().setText(R.string.see_more), binding.infoTabLayout.tabCount == 0)

        val infoParts = mutableListOf<String>()

        // The info tab appears only when there is promotion or description text; the parts are
        // joined by blank lines and rendered as HTML with bold headings.
        if (product.promotionId != null) {
            infoParts.add("<b>Promo\u00e7\u00e3o:</b> " + product.promotionFullDescription)
        }

        if (!product.additionalInfo.isNullOrEmpty()) {
            infoParts.add("<b>Descri\u00e7\u00e3o:</b> " + product.additionalInfo)
        }

        val additionalInfo = infoParts.joinToString("\n\n")

        if (additionalInfo.isNotEmpty()) {
            binding.infoTabLayout.addTab(binding.infoTabLayout.newTab().setText(R.string.informations), binding.infoTabLayout.tabCount == 0)
            binding.additionalInfoTextView.text = additionalInfo.toSpannedHtml()
        }

        binding.infoTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs are matched by their visible text against the string resources, so both tab
                // labels must stay identical to R.string.see_more and R.string.informations.
                when (tab.text) {
                    resources.getString(R.string.see_more) -> {
                        binding.relatedProductsRecyclerView.visibility = View.VISIBLE
                        binding.infoTabScrollView.visibility = View.GONE
                    }
                    resources.getString(R.string.informations) -> {
                        binding.relatedProductsRecyclerView.visibility = View.GONE
                        binding.infoTabScrollView.visibility = View.VISIBLE
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshPriceAndAmount() {
        // Does nothing before any product is loaded, so onResume and cart callbacks may call it
        // early.
        if (products.isNotEmpty()) {
            val product = products[binding.viewPager.currentItem]

            // The cart button shows the whole cart total, while the label below shows only the
            // current product's total.
            binding.cartButton.text = CurrencyFormat.format(CartManager.getInstance().total)
            // The field is rewritten only when it differs from the cart amount, which ends the
            // loop with the text watcher.
            if (product.amountInCart.toString() != binding.amountEditText.text.toString()) {
                binding.amountEditText.setText(product.amountInCartText)
            }
            binding.totalPriceLabel.text = CurrencyFormat.format(product.totalInCart)
            binding.totalPriceLabel.setCurrencySymbolSpan(AppUtils.getCurrencySymbol(), 16)
            // Grid items reflect cart state, so they are refreshed along with the price.
            binding.relatedProductsRecyclerView.adapter?.notifyDataSetChanged()

            updateWholesaleLabel()
        }
    }

    override fun onBackPressed() {
        // A link-opened screen with a known market restarts the product list as a fresh task
        // instead of returning to whatever launched the link.
        if (getMarketIdFromIntent() != null && loadStoredMarket() != null) {
            val intent = Intent(this, ProductsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        } else {
            super.onBackPressed()
        }
    }

    fun openCart(view: View) {
        // While an existing order is being edited, the button leads to its editing checkout
        // instead of the cart.
        startActivity(
            if (CartManager.editingOrder == null)
                Intent(this, CartActivity::class.java)
            else
                Intent(this, OrderEditingCheckoutActivity::class.java)
        )
    }

    fun showMenu(view: View) {
        val popup = PopupMenu(this, view)

        // Set up options
        popup.menu.add(R.id.group_delete, R.string.addLista, 0, R.string.addLista)
        // The string resource ids double as menu item ids, which TaskDispatcher receives on click;
        // R.menu.product_detail items are added after these two.
        popup.menu.add(R.id.group_delete, R.string.addPref, 1, R.string.addPref)

        popup.setOnMenuItemClickListener(TaskDispatcher(this))
        popup.menuInflater.inflate(R.menu.product_detail, popup.menu)
        popup.show()
    }

    /**
     * Called once the phone number is known, so the lists lookup below always has a number to
     * send.
     */
    override fun onPhoneNumberResolved(phoneNumber: String) {
        showListsDialog()
    }

    override fun onResume() {
        super.onResume()

        // The cart may have changed on another screen, so price and amount are redrawn whenever
        // the screen returns.
        refreshPriceAndAmount()
    }

    fun removeFromCart(view: View) {
        val product = products[binding.viewPager.currentItem]

        // Removing does not go through the promotion check that adding does.
        CartManager.getInstance().decreaseAmount(product)

        refreshPriceAndAmount()
    }

    /**
     * The link's "loja" query wins over the "deeplink_market_id" extra.
     */
    fun getMarketIdFromIntent() = this.intent?.data?.getQueryParameter("loja") ?: getDeeplinkMarketId()

    fun getDeeplinkMarketId() = intent.extras?.get("deeplink_market_id") as String?

    fun showListsDialog() {
        // The phone comes from local storage key "TELEFONE1" with formatting stripped before it is
        // sent.
        val phone = CaltanorApplication.getDatabase().getString("TELEFONE1").stripPhoneFormatting()
        ApiClient.fetchListsForProduct(
            getCurrentMarketId(),
            phone
        ) { lists: List<ProductList>, error: String? ->
            if (error == null) {
                val builder = AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                builder.setTitle(R.string.listas)
                val adapter = ArrayAdapter(
                    this,
                    android.R.layout.select_dialog_singlechoice,
                    lists.map { it.name }
                )

                // Picking a list goes to ActivityDialogClickListener with the fetched lists; the
                // positive button creates a new list instead.
                builder.setPositiveButton(R.string.criarLista, CreateListClickListener(this@ProductDetailActivity, 0))
                builder.setNegativeButton(R.string.cancelar, DismissClickListener.CANCEL_DETAIL)

                builder.setAdapter(adapter, ActivityDialogClickListener(lists, this@ProductDetailActivity))

                builder.show()
            } else {
                // Any earlier toast tracked in ToastHolder is cancelled first, so error toasts
                // replace each other instead of queuing.
                ToastHolder.toast?.cancel()
                ToastHolder.toast = null
                val toast = Toast.makeText(this@ProductDetailActivity, "Ocorreram erros ao carregar suas listas.", Toast.LENGTH_LONG)
                ToastHolder.toast = toast
                toast?.show()
            }
        }
    }

    fun addToCart(view: View) {
        val product = products[binding.viewPager.currentItem]

        // After the cart accepts the product, the screen redraws and the buy-X-get-Y offer is
        // checked.
        CartManager.getInstance().addProduct(product, this, origin) {
            refreshPriceAndAmount()
            applyBuyXGetYPromotion(product)
        }
    }

    fun applyBuyXGetYPromotion(product: Product) {
        // Applies only to buy-X-take-Y promotions on the full-price side of the deal.
        if (product.promotionKind == "buying_x_product_take_y_product_per_z_price"
            && product.kindForPromotionCalculation == KindForPromotionCalculation.FULL_PRICE
        ) {
            val totalInCart = product.amountInCart
            val promotionAmount = product.promotionTable?.firstOrNull()?.amount ?: 0
            // Fires when the cart amount is a multiple of the first table amount: with amount 3,
            // carts of 3 or 6 qualify and 4 does not; a missing or zero amount never qualifies,
            // and a cart of 0 also passes this check.
            if (promotionAmount > 0 && totalInCart % promotionAmount == 0 && promotionPending) {
                // The guard is cleared before the search, so a call that finds no promotional
                // product still blocks later offers.
                promotionPending = false
                // Every loaded mix is scanned, and a dialog is shown for each promotional-price
                // product in the same promotion, so several matches open several dialogs.
                for (mix in RecommendationManager.INSTANCE.getMixes()){
                    for (promotionalProduct in mix.products){
                        if (promotionalProduct.promotionId == product.promotionId && promotionalProduct.kindForPromotionCalculation == KindForPromotionCalculation.PROMOTIONAL_PRICE) {
                            val promotionDialog: BuyXGetYPromotionDialog = BuyXGetYPromotionDialog(promotionalProduct, product, origin)
                            promotionDialog.setAction = ProductDetailAddAction(this@ProductDetailActivity)
                            promotionDialog.show(
                                supportFragmentManager,
                                promotionDialog.dialogTag
                            )
                        }
                    }
                }

            }
        }
    }

    fun back(view: View) {
        onBackPressed()
    }

    companion object {
        /**
         * Used only when the intent has no extras at all; a missing "position" key already gives 0
         * from getInt.
         */
        const val DEFAULT_POSITION = 0
    }

    fun setupDragListener() {
        // Lets drags dropped on the cart button be handled by BottomSheetDragListener.
        binding.cartButton.setOnDragListener(BottomSheetDragListener(this))
    }

    fun updateWholesaleLabel() {
        val product = products[binding.viewPager.currentItem]
        // A missing pack size counts as 1, which hides the label.
        val wholesalePackAmount = product.wholesalePackAmount ?: 1

        // The label shows only for a promoted product sold in packs larger than one with a
        // positive cart amount.
        if (wholesalePackAmount > 1 && product.promotionId != null) {
            if (product.amountInCart > 0) {
                // With a pack of 6, an amount of 14 gives 2 boxes and 2 units, 12 gives 2 boxes,
                // and 4 gives 0 boxes, so it shows 4 units.
                val numberOfBoxes = product.amountInCart / wholesalePackAmount
                val amountLeft = if (numberOfBoxes > 0) product.amountInCart % wholesalePackAmount else product.amountInCart
                if (numberOfBoxes > 0 && amountLeft > 0) {
                    binding.wholesaleAmountTextView.text = getString(R.string.boxes_and_units_amount, numberOfBoxes, amountLeft)
                    binding.wholesaleAmountTextView.setTextFromList(listOf(numberOfBoxes.toString(), amountLeft.toString()))
                } else if (numberOfBoxes > 0 && amountLeft == 0) {
                    binding.wholesaleAmountTextView.text = getString(R.string.boxes_amount, numberOfBoxes)
                    binding.wholesaleAmountTextView.setTextFromList(listOf(numberOfBoxes.toString()))
                } else {
                    binding.wholesaleAmountTextView.text = getString(R.string.units_amount, amountLeft)
                    binding.wholesaleAmountTextView.setTextFromList(listOf(amountLeft.toString()))
                }
                binding.wholesaleAmountTextView.visibility = View.VISIBLE
            } else {
                binding.wholesaleAmountTextView.visibility = View.GONE
            }
        } else {
            binding.wholesaleAmountTextView.visibility = View.GONE
        }
    }
}
