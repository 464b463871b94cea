/*
 * Keeps the shopping cart in memory as three maps keyed by product id (product with amount, chosen
 * preference, origin) and writes the main cart to the database as JSON after most changes. The
 * companion returns either the main cart, loaded lazily from storage, or a separate cart that is
 * used while an order being edited is stored. Adding goes through checks in order: delivery
 * method, item limit, a preferences dialog on the first add, then stock. Every change to the
 * cart's contents clears CartState.synced.
 */
package app.cart

import android.app.AlertDialog
import android.content.Context
import android.widget.Toast
import app.brand.AnalyticsParams
import app.brand.BrandRepository.hasModule
import app.callbacks.DialogActionListener
import callbacks.findByProduct
import com.caltanor.core.enums.OrderItemOrigin
import com.caltanor.core.model.brand.Module
import com.caltanor.core.model.impulse.ImpulseRecommendation
import com.caltanor.core.model.mixes.Product
import com.caltanor.core.orders.model.Order
import com.caltanor.core.orders.model.OrderTypeToken
import com.caltanor.core.singletons.CurrentOrder
import utils.AntifraudManager
import common.CartState
import services.ToastHolder
import app.delivery.AddressDialog
import androidx.appcompat.app.AppCompatActivity
import app.locator.CaltanorApplication
import caltanor.fgl.com.donadecasa.R
import com.github.kittinunf.fuel.httpGet
import app.brand.DefaultCallback
import org.json.JSONArray
import com.google.gson.Gson
import com.google.gson.GsonBuilder

class CartManager {
    /**
     * Product id to the stored Product and its amount; the linked map keeps first-add order, which
     * products, itemsDetails and getProductIdsJson follow.
     */
    var items: MutableMap<Int, Pair<Product, Int>> = linkedMapOf()
    /**
     * Product id to a preference pair; getPreference reads the second element, and setPreference
     * keeps the first element of any existing entry.
     */
    var preferences: MutableMap<Int, Pair<String?, String?>> = linkedMapOf()
    /**
     * Origin per product id; setAmount and addProduct only set it when none is stored, so the
     * first known origin stays.
     */
    var origins: MutableMap<Int, OrderItemOrigin> = linkedMapOf()

    var dirty: Boolean = false

    /**
     * Returns 0 for a product that is not in the cart.
     */
    fun getAmount(product: Product): Int {
        return items[product.id]?.second ?: 0
    }

    /**
     * Subtracts amount from the stored amount. Example: 3 in cart, amount 1 gives 2 and returns
     * false; 1 in cart gives 0, so the entry is removed and the result is true.
     */
    fun decreaseAmount(product: Product, amount: Int = 1): Boolean {
        val productId = product.id
        val oldAmount = items[productId]?.second ?: 0
        val newAmount = oldAmount - amount

        return when {
            // The entry is removed once the new amount drops to 0 or
            // below. The result is true only when the entry was removed.
            newAmount <= 0 -> {
                items.remove(productId)
                origins.remove(productId)
                preferences.remove(productId)
                CartState.synced = false
                true
            }

            oldAmount != 0 -> {
                CartState.synced = false
                items[productId] = Pair(product, newAmount)
                false
            }

            else -> false
        }.also {
            // Saves on every branch, including the one that changes nothing.
            save()
        }
    }

    fun getPreference(product: Product): String {
        return findByProduct(product, preferences)?.second ?: ""
    }

    fun setPreference(preference: String, product: Product) {
        val key = findByProduct(product, preferences)?.first
        preferences[product.id] = Pair(key, preference)
        save()
    }

    /**
     * Replaces the amount instead of adding to it; no limit, stock or preference check happens
     * here.
     */
    fun setAmount(
        amount: Int, product: Product, origin: OrderItemOrigin?, onDone: (() -> Unit)?
    ) {
        if (amount <= 0) {
            items.remove(product.id)
            origins.remove(product.id)
            preferences.remove(product.id)
        } else {
            val existingOrigin = findByProduct(product, origins)
            if (existingOrigin == null && origin != null) origins[product.id] = origin

            items[product.id] = Pair(product, amount)
        }
        CartState.synced = false

        // onDone runs before the cart is saved.
        onDone?.invoke()
        save()
    }

    /**
     * Adds amount units of product after the delivery, limit, preference and stock checks;
     * callbacks and recommendation requests only run once the amount is stored.
     */
    fun addProduct(
        product: Product,
        context: Context? = null,
        origin: OrderItemOrigin?,
        amount: Int = 1,
        recommendations: List<ImpulseRecommendation?>? = null,
        onAdded: (() -> Unit)? = null,
    ) {

        // Without a delivery method, and outside order editing, nothing is added and nothing is
        // saved. The address dialog only opens on an AppCompatActivity that is not finishing.
        val noAddress = CurrentOrder.Companion.instance.deliveryMethod == null && editingOrder == null
        if (noAddress) {
            if (context is AppCompatActivity && !context.isFinishing) AddressDialog(
                context, onResult = AddProductRetryCallback(
                    context, product
                )
            ).show()
            return
        }


        // A limit of 0 means no limit applies. Example: limit 20 with 20 units already in the cart
        // blocks the add and shows a toast only when a context is given.
        val limit = itemsLimit
        val totalItems = totalItems
        var addEnabled = true
        if (totalItems >= limit && limit != 0) {
            addEnabled = false
            context?.getText(R.string.cart_limit_reached)?.apply {
                ToastHolder.toast?.cancel()
                ToastHolder.toast = null
                ToastHolder.toast = Toast.makeText(context, this, Toast.LENGTH_SHORT)
                ToastHolder.toast?.show()
            }
        }

        if (addEnabled) {
            val productId = product.id

            // The preferences dialog opens only for a product not yet in the cart that has options
            // and a context; the add is handed to AddPreferenceCallback, and this call stores
            // nothing.
            if (!items.keys.contains(productId) && product.preferencesOptions != null && context != null) {
                showPreferencesDialog(
                    context, product, AddPreferenceCallback(
                        this, productId, product, amount, context, origin, recommendations, onAdded
                    )
                )
                addEnabled = false
            }

            if (addEnabled) {
                val amountInCart: Int = items[productId]?.second ?: 0
                // Keeps the Product instance already stored for this id rather than the passed
                // one.
                val newProduct = items[productId]?.first ?: product
                // A product with no stock is never added; the method returns without saving, with
                // a toast only when a context is given.
                if (product.stock <= 0L) {
                    if (context == null) return

                    val warningMsg = context.getString(
                        R.string.unavailable_product,
                        product.description
                    )

                    ToastHolder.toast?.cancel()
                    ToastHolder.toast = null
                    ToastHolder.toast = Toast.makeText(
                        context, warningMsg, Toast.LENGTH_LONG
                    )
                    ToastHolder.toast?.show()
                    return
                }

                // Example: stock 5, 4 in cart, adding 2 needs 6, so the warning shows and the cart
                // stays unchanged.
                if (product.stock < (amountInCart + amount)) {
                    context
                        ?.getText(R.string.maxStockReachedWarning)
                        ?.apply {
                            ToastHolder.toast?.cancel()
                            ToastHolder.toast = null
                            ToastHolder.toast = Toast.makeText(
                                context, this, Toast.LENGTH_SHORT
                            )
                            ToastHolder.toast?.show()
                        }
                } else {
                    CartState.synced = false
                    items[productId] = Pair(newProduct, amountInCart + amount)

                    if (origins[productId] == null && origin != null) {
                        origins[productId] = origin
                    }

                    // Only with the CRM module enabled, the whole product list is passed to
                    // AnalyticsParams.
                    if (hasModule(Module.CRM)) AnalyticsParams.putProducts(products)

                    // Recommendation requests and the antifraud check only run when a context is
                    // given; the GET requests are fired with DefaultCallback and not awaited.
                    if (context != null) {
                        recommendations?.forEach { rec ->
                            rec?.trackingUrl?.let { url ->
                                url.httpGet().response(DefaultCallback.INSTANCE)
                            }

                            rec?.url?.let { url ->
                                url.httpGet().response(DefaultCallback.INSTANCE)
                            }
                        }
                        AntifraudManager.check(context, product, origin)
                    }
                    onAdded?.invoke()
                }
            }
        }

        // Reached unless one of the early returns above was taken.
        save()
    }

    /**
     * Sets the product's amount to the given value; with checkLimit false, it goes straight to
     * setAmount.
     */
    fun updateAmount(
        product: Product,
        amount: Int,
        checkLimit: Boolean,
        context: Context?,
        origin: OrderItemOrigin?,
        onDone: (() -> Unit)?,
    ) {
        if (checkLimit) {
            val limit = itemsLimit
            // This checks the total as it would be after this product's amount is replaced.
            // Example: limit 10, 8 items, product.amountInCart 3, new amount 5 gives 8 - 3 + 5 =
            // 10, which is accepted: only a total above the limit is rejected.
            if (totalItems - product.amountInCart + amount > limit && limit != 0) {
                if (context == null) return

                // onDone also runs on this rejected path, before the toast.
                onDone?.invoke()

                context.getText(R.string.cart_limit_reached).apply {
                    ToastHolder.toast?.cancel()
                    ToastHolder.toast = null
                    ToastHolder.toast = Toast.makeText(context, this, Toast.LENGTH_SHORT)
                    ToastHolder.toast?.show()
                }
                return
            }

            // Example: stock 4 with amount 5 is rejected; an amount of 0 passes whenever stock is
            // not negative.
            if (product.stock >= amount) {
                val productId = product.id
                // amount != 0 keeps a removal from opening the preferences dialog.
                if (productId !in items.keys && product.preferencesOptions != null && context != null && amount != 0) {
                    showPreferencesDialog(
                        context, product, UpdateAmountCallback(this, amount, product, origin, onDone)
                    )
                    return
                }

                setAmount(amount, product, origin, onDone)
            } else {
                onDone?.invoke()

                context
                    ?.getText(R.string.maxStockReachedWarning)
                    ?.apply {
                        ToastHolder.toast?.cancel()
                        ToastHolder.toast = null
                        ToastHolder.toast = Toast.makeText(context, this, Toast.LENGTH_SHORT)
                        ToastHolder.toast?.show()
                    }
            }
        } else {
            setAmount(amount, product, origin, onDone)
        }
    }

    /**
     * Sums each product's totalInCart; a product whose totalInCart throws counts as 0.0.
     */
    val total: Double
        get() {
            return items.values.sumOf { entry ->
                try {
                    entry.first.totalInCart
                } catch (e: Exception) {
                    0.0
                }
            }
        }

    val products: List<Product>
        get() {
            return items.values.mapTo(arrayListOf()) { it.first }
        }

    /**
     * Counts units, not products. Example: 2 of one product and 3 of another give 5, while
     * getItemCount gives 2.
     */
    val totalItems: Int
        get() {
            return items.values.sumOf { entry -> entry.second }
        }

    /**
     * Builds one map per cart entry. The preference pair is turned into a list, and its two
     * elements are joined with a newline, with null read as empty. Example: (null, "no onion")
     * becomes "\nno onion".
     */
    val itemsDetails: List<Map<String, Any?>>
        get() {
            return items.values.mapTo(arrayListOf()) { (product, quantity) ->
                val productMap = mapOf<String, Any?>(
                    Pair("item_id", product.id),
                    Pair(
                        "preferences",
                        findByProduct(product, preferences)?.toList()?.joinToString("\n") { it.orEmpty() }
                            .orEmpty()),
                    Pair("price", product.price),
                    Pair("amount", quantity),
                    Pair("total_price", product.totalInCart),
                    Pair("used_crm", product.offerCRM != null),
                    Pair(
                        "origin",
                        findByProduct(product, origins)?.stringValue.orEmpty(),
                    ),
                    Pair("offer_id", product.getHighestPriorityOffer()?.id),
                )

                productMap
            }
        }

    /**
     * Gives only product id and amount per entry, in cart order.
     */
    val productAmounts: List<Map<String, Any?>>
        get() {
            return items.values.mapTo(arrayListOf()) { (product, quantity) ->
                mapOf<String, Any?>(
                    Pair("product_id", product.id),
                    Pair("amount", quantity),
                )
            }
        }

    fun removeProduct(product: Product) {
        val productId = product.id
        CartState.synced = false

        items.remove(productId)
        origins.remove(productId)
        preferences.remove(productId)

        save()
    }

    // Always stores the main cart, also when called on the editing-order cart; a main cart never
    // loaded leaves the stored one as it is.
    fun save() {
        // Uses the same builder options as loadCart, so the stored JSON can be read back with the
        // same settings.
        val builder = GsonBuilder()
        builder.serializeNulls()
        builder.enableComplexMapKeySerialization()
        CaltanorApplication.getDatabase().putString(
            "CURRENT_CART_V8", builder.create().toJson(cart ?: return)
        )
    }

    /**
     * A JSON array of product ids in first-add order.
     */
    fun getProductIdsJson(): String {
        val jsonArray = JSONArray(items.keys.toMutableList())
        return jsonArray.toString()
    }

    fun getItemCount(): Int {
        return items.size
    }

    /**
     * Takes the edited order's maximum first, then the delivery method's, and returns 0 when
     * neither gives one.
     */
    val itemsLimit: Int
        get() {
            val limit = editingOrder?.maxItemsAmount
                ?: CurrentOrder.Companion.instance.deliveryMethod?.maxItemsAmount
                ?: return 0
            return limit
        }

    /**
     * Empties all three maps together so no preference or origin outlives its item.
     */
    fun clear() {
        items.clear()
        preferences.clear()
        origins.clear()
        CartState.synced = false
        save()
    }

    /**
     * Lists the product's preference options; a tap is handled by DialogActionListener, which
     * receives this manager and onDone.
     */
    fun showPreferencesDialog(context: Context, product: Product, onDone: (() -> Unit)?) {
        AlertDialog.Builder(context).apply {
            setTitle(product.preferencesOptions?.question)
            setItems(product.preferencesOptions?.options?.toTypedArray(),
                DialogActionListener(product, this@CartManager, onDone))
            create().show()
        }
    }

    /**
     * State shared by every caller through getInstance.
     */
    companion object {
        var cart: CartManager? = null
        var editingCart: CartManager? = null
        var editingOrder: Order? = null

        /**
         * Checks storage for an edited order on each call. While one is present, an in-memory
         * editing cart is returned, created empty on first use rather than loaded; otherwise the
         * main cart is loaded once from storage.
         */
        @Synchronized
        fun getInstance(): CartManager {
            loadEditingOrder()
            val order = editingOrder
            return if (order != null) {
                if (editingCart == null) editingCart = CartManager()
                editingCart!!
            } else {
                if (cart == null) loadCart()
                cart!!
            }
        }

        /**
         * Reads storage only while no order is in memory; an empty stored string means no order is
         * being edited.
         */
        fun loadEditingOrder() {
            if (editingOrder == null) {
                try {
                    val orderString = CaltanorApplication.getDatabase().getString(
                        "CURRENT_EDITING_ORDER_V7"
                    )
                    if (orderString.isNotEmpty()) {
                        // saveEditingOrder also writes the parsed order back to the same key.
                        val order: Order = Gson().fromJson(orderString, OrderTypeToken().type)
                        saveEditingOrder(order)
                    }
                } catch (e: Exception) {
                    // An unreadable stored order is ignored.
                }
            }
        }

        /**
         * An empty string, a null parse result or any exception gives an empty cart, so cart is
         * never left null here.
         */
        fun loadCart() {
            val cartString = CaltanorApplication.getDatabase().getString("CURRENT_CART_V8")
            cart = try {
                if (cartString.isNotEmpty()) {
                    GsonBuilder().apply {
                        serializeNulls()
                        enableComplexMapKeySerialization()
                    }.create().fromJson(cartString, CartManager::class.java) ?: CartManager()
                } else CartManager()
            } catch (e: Exception) {
                CartManager()
            }
        }

        /**
         * Passing null stores an empty string, which loadEditingOrder treats as no order.
         */
        fun saveEditingOrder(order: Order?) {
            editingOrder = order
            CaltanorApplication.getDatabase().putString(
                "CURRENT_EDITING_ORDER_V7", editingOrder?.toJson().orEmpty()
            )
        }
    }
}
