/*
 * Routes a dialog's button click, or a list item tap, to one of nine behaviors chosen by an
 * integer action code that each public constructor fixes. The private constructor stores that code
 * with three untyped captures, and onClick switches on the code and casts the captures back to the
 * types that constructor took. Most branches read the text of an EditText, update shared
 * singletons such as ClientAddresss, CurrentOrder, CartManager, BrandRepository, ToastHolder or
 * DialogHolder, and some then hand a request to ApiClient with a callback object that handles the
 * reply. The casts hold only for instances built through the public constructors, because each
 * code depends on its own argument order.
 */
package app.callbacks

import android.content.Context
import android.content.DialogInterface
import android.widget.EditText
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.brand.BrandRepository
import app.brand.PreferencesStore
import app.cart.CartManager
import com.caltanor.core.activities.AddressActivity
import com.caltanor.core.activities.CartActivity
import com.caltanor.core.activities.OrderEditingCheckoutActivity
import com.caltanor.core.activities.PaymentTypesActivity
import com.caltanor.core.activities.ProductDetailActivity
import com.caltanor.core.activities.crm.LoginCRMActivity
import com.caltanor.core.model.Market
import com.caltanor.core.model.PaymentType
import com.caltanor.core.model.mixes.Product
import com.caltanor.core.singletons.ClientAddresss
import com.caltanor.core.singletons.CurrentOrder
import app.delivery.InfoDialog
import dialogs.DialogHolder
import http.stripPhoneFormatting
import app.locator.CaltanorApplication
import caltanor.fgl.com.donadecasa.R
import com.google.gson.Gson
import services.ApiClient
import services.ToastHolder
import kotlin.math.max

/**
 * Captures are typed Any? so that one listener class can serve every action. The match between a
 * code and the types of its captures is kept only by the secondary constructors below.
 */
class DialogActionListener private constructor(
    val action: Int, val firstCapture: Any?, val secondCapture: Any?,
    val thirdCapture: Any?
) : DialogInterface.OnClickListener {

    constructor(etStreet: EditText, etNumber: EditText, activity: AddressActivity) :
            this(0, etStreet, etNumber, activity)

    constructor(etChange: EditText, activity: PaymentTypesActivity, paymentType: PaymentType) :
            this(4, etChange, activity, paymentType)

    constructor(etObservation: EditText, activity: ProductDetailActivity, preferencesStore: PreferencesStore) :
            this(5, etObservation, activity, preferencesStore)

    constructor(etPassword: EditText, activity: LoginCRMActivity, completion: (String) -> Unit) :
            this(6, etPassword, activity, completion)

    constructor(etProductPreference: EditText, product: Product, activity: CartActivity) :
            this(1, etProductPreference, product, activity)

    constructor(etProductPreference: EditText, product: Product, activity: OrderEditingCheckoutActivity) :
            this(3, etProductPreference, product, activity)

    constructor(etCheckoutObservation: EditText, preferencesStore: PreferencesStore, activity: CartActivity) :
            this(2, etCheckoutObservation, preferencesStore, activity)

    /**
     * Code 8 has no branch of its own and is handled by the else branch. Both the callback and the
     * context may be null.
     */
    constructor(etDialogEntry: EditText, callback: ((String) -> Unit)?, context: Context?) :
            this(8, etDialogEntry, callback, context)

    /**
     * This is the only constructor without an EditText. It suits list dialogs, where onClick's
     * which is the tapped option index.
     */
    constructor(product: Product, cartManager: CartManager, callback: (() -> Unit)?) :
            this(7, product, cartManager, callback)

    /**
     * For list dialogs the platform passes the tapped item position as which, and only action 7
     * reads it.
     */
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        // Each branch casts the captures in the order its constructor stored them. A wrong type
        // would throw ClassCastException here.
        when (action) {
            0 -> {
                val etStreet = firstCapture as EditText
                val etNumber = secondCapture as EditText
                val activity = thirdCapture as AddressActivity
                // The typed street and number are written to the shared ClientAddresss singleton
                // first and then read back. If the singleton returns null, the guards below send
                // "" instead.
                val clientAddresss: ClientAddresss = ClientAddresss.Companion.getSingleton()
                clientAddresss.street = etStreet.getText().toString()
                clientAddresss.number = etNumber.getText().toString()
                var street: String? = clientAddresss.street
                if (street == null) street = ""
                var number: String? = clientAddresss.number
                if (number == null) number = ""
                // Cached market, otherwise the one stored as JSON in the preferences
                var market: Market?
                if (BrandRepository.market == null) {
                    try {
                        val preferences: PreferencesStore = CaltanorApplication.getDatabase()
                        // An empty stored value yields a null market and leaves the cache
                        // untouched.
                        if (preferences.getString("CURRENT_MARKET_V7").isEmpty()) {
                            market = null
                        } else {
                            market = Gson().fromJson(preferences.getString("CURRENT_MARKET_V7"), Market::class.java)
                            // Caching the parsed market lets later lookups skip the JSON parse.
                            BrandRepository.market = market
                        }
                    } catch (e: Exception) {
                        // Any failure while reading or parsing leaves both the cache and the local
                        // market null.
                        BrandRepository.market = null
                        market = BrandRepository.market
                    }
                } else {
                    market = BrandRepository.market
                }
                var marketId: String? = market?.id
                // With no market, the address update sends "0" as the id, whereas action 2 sends
                // "".
                marketId = marketId ?: "0"
                var phone: String =
                    activity.binding.phone.getText().toString()
                phone = phone.stripPhoneFormatting()
                val neighborhoodId: Int = clientAddresss.neighborhoodId
                val deliveryMethodId: Int =
                    CurrentOrder.Companion.getInstance().deliveryMethod?.id ?: 0
                // The progress dialog is kept in DialogHolder so other code can reach it. It
                // cannot be cancelled, and it is shown only while the activity is not finishing,
                // but the request below is sent in either case.
                DialogHolder.dialog = InfoDialog(activity, null, 3)
                DialogHolder.dialog?.setCancelable(false)
                if (!activity.isFinishing) {
                    DialogHolder.dialog?.show()
                }
                // DeliveryTaxDialogHandler receives the market, which may be null, along with the
                // activity, and it handles the server's answer.
                ApiClient.updateAddress(
                    street,
                    number,
                    neighborhoodId,
                    phone,
                    marketId,
                    deliveryMethodId,
                    DeliveryTaxDialogHandler(market, activity)
                )
            }

            1 -> {
                val etProductPreference = firstCapture as EditText
                val product = secondCapture as Product
                val activity = thirdCapture as CartActivity
                // The preference text is stored untrimmed, unlike the observations in actions 2
                // and 5.
                CartManager.Companion.getInstance()
                    .setPreference(etProductPreference.getText().toString(), product)
                val cartAdapter: RecyclerView.Adapter<*>? =
                    activity.binding.recyclerView.getAdapter()
                // Every row is redrawn, because the changed product's position is not known here.
                // A missing adapter is skipped.
                cartAdapter?.notifyDataSetChanged()
            }

            2 -> {
                val etCheckoutObservation = firstCapture as EditText
                val preferencesStore = secondCapture as PreferencesStore
                val activity = thirdCapture as CartActivity
                var observation: String = etCheckoutObservation.getText().toString()
                observation = observation.trim()
                // The whole cart is submitted, not a single product.
                val items = CartManager.Companion.getInstance().productAmounts
                // Cached market, otherwise the one stored as JSON in the preferences
                var market: Market?
                if (BrandRepository.market == null) {
                    try {
                        val preferences: PreferencesStore = CaltanorApplication.getDatabase()
                        if (preferences.getString("CURRENT_MARKET_V7").isEmpty()) {
                            market = null
                        } else {
                            market = Gson().fromJson(preferences.getString("CURRENT_MARKET_V7"), Market::class.java)
                            BrandRepository.market = market
                        }
                    } catch (e: Exception) {
                        BrandRepository.market = null
                        market = BrandRepository.market
                    }
                } else {
                    market = BrandRepository.market
                }
                var marketId: String? = market?.id
                // With no market, an empty id is submitted.
                marketId = marketId ?: ""
                // The phone comes from the stored preference, not from a form field.
                val phone = preferencesStore.getString("TELEFONE1")
                ApiClient.submit(
                    marketId,
                    observation = observation,
                    phone = phone.stripPhoneFormatting(),
                    items = items,
                    callback = CartSaveStatusLambda(activity)
                )
            }

            3 -> {
                val etProductPreference = firstCapture as EditText
                val product = secondCapture as Product
                val activity = thirdCapture as OrderEditingCheckoutActivity

                // This works like action 1, but it redraws the items list of the order editing
                // screen.
                CartManager.Companion.getInstance()
                    .setPreference(etProductPreference.getText().toString(), product)
                val cartAdapter: RecyclerView.Adapter<*>? =
                    activity.binding.itemsList.getAdapter()
                cartAdapter?.notifyDataSetChanged()
            }

            4 -> {
                val etChange = firstCapture as EditText
                val activity = secondCapture as PaymentTypesActivity
                val paymentType = thirdCapture as PaymentType
                val change: String = etChange.getText().toString()

                // Text that is not a number, an empty field, zero or a negative value all fall to
                // the valorInvalido toast. For example, with a total of 42.5, "50" sets cash to
                // 50.0 and completes the payment, while "40" shows valorMenorCarrinho.
                if ((change.toDoubleOrNull() ?: 0.0) > 0) {
                    // A value equal to the total is accepted.
                    if (change.toDouble() >= CurrentOrder.Companion.getInstance().totalPrice) {
                        // Cash is stored on the CurrentOrder singleton before completePayment runs
                        // and before the screen closes.
                        CurrentOrder.Companion.getInstance().cash = change.toDouble()
                        activity.completePayment(paymentType)
                        activity.finish()
                    } else {
                        // Any earlier toast kept in ToastHolder is cancelled first, so only the
                        // newest message stays on screen.
                        if (ToastHolder.toast != null) {
                            ToastHolder.toast?.cancel()
                            ToastHolder.toast = null
                        }

                        ToastHolder.toast =
                            Toast.makeText(
                                activity,
                                activity.getString(R.string.valorMenorCarrinho),
                                Toast.LENGTH_LONG
                            )
                        ToastHolder.toast?.show()
                    }
                } else {
                    if (ToastHolder.toast != null) {
                        ToastHolder.toast?.cancel()
                        ToastHolder.toast = null
                    }
                    ToastHolder.toast =
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.valorInvalido),
                            Toast.LENGTH_LONG
                        )
                    ToastHolder.toast?.show()
                }
            }

            5 -> {
                val etObservation = firstCapture as EditText
                val productDetailActivity = secondCapture as ProductDetailActivity
                val preferencesStore = thirdCapture as PreferencesStore

                var observation: String = etObservation.getText().toString()
                observation = observation.trim()

                val items = productDetailActivity.products
                // The product shown is the one at the ViewPager's current page index in the
                // activity's products list.
                val product = items[productDetailActivity.binding.viewPager.getCurrentItem()]
                val productId = product.id
                // A product that is not in the cart (amount 0) is submitted with amount 1.
                val amount = max(product.amountInCart, 1)

                val productList = listOf(
                    mapOf(
                        "product_id" to productId,
                        "amount" to amount
                    )
                )

                // The market id comes from the activity here, not from the cached BrandRepository
                // lookup.
                ApiClient.submit(
                    productDetailActivity.getCurrentMarketId(),
                    observation = observation,
                    phone = preferencesStore.getString("TELEFONE1").stripPhoneFormatting(),
                    items = productList,
                    callback = SaveListResultCallback(productDetailActivity)
                )
            }

            6 -> {
                val etPassword = firstCapture as EditText
                val activity = secondCapture as LoginCRMActivity
                @Suppress("UNCHECKED_CAST")
                val completion = thirdCapture as (String) -> Unit
                val password = etPassword.getText().toString()
                // Only an empty password is rejected, since the text is not trimmed. On rejection
                // the completion is not called.
                if (password.isEmpty()) {
                    val message = activity.getString(R.string.fill_all_fields_message)
                    activity.showError(message)
                } else {
                    completion.invoke(password)
                }
            }

            7 -> {
                val product = firstCapture as Product
                val cartManager = secondCapture as CartManager
                @Suppress("UNCHECKED_CAST")
                val callback = thirdCapture as (() -> Unit)?

                val preferenceValue =
                    product.preferencesOptions?.question + ": " + product.preferencesOptions?.options?.get(which)
                val previous = cartManager.preferences[product.id]
                // Only the first element of the stored pair is replaced, and the second element is
                // carried over from any earlier entry.
                cartManager.preferences[product.id] =
                    Pair(preferenceValue, previous?.second)

                // The cart is saved before the callback runs, so the callback sees the stored
                // choice.
                cartManager.save()
                if (callback != null) {
                    callback.invoke()
                }
            }

            else -> {
                // This branch serves code 8 and any other code.
                val etDialogEntry = firstCapture as EditText
                @Suppress("UNCHECKED_CAST")
                val callback = secondCapture as ((String) -> Unit)?
                val context = thirdCapture as Context?
                val entry: String = etDialogEntry.getText().toString()

                // A non-empty entry is passed on untrimmed. If the callback is null, nothing
                // happens.
                if (entry.isNotEmpty()) {
                    callback?.invoke(entry)
                } else {
                    if (ToastHolder.toast != null) {
                        ToastHolder.toast?.cancel()
                        ToastHolder.toast = null
                    }
                    // The toast is built with the given context, which may be null.
                    ToastHolder.toast =
                        Toast.makeText(
                            context,
                            context?.getString(R.string.campoVazio),
                            Toast.LENGTH_SHORT
                        )
                    ToastHolder.toast?.show()
                }
            }
        }
    }
}
