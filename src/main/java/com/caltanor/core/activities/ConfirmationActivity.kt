/*
 * Shows the screen after an order is placed and closes out the checkout flow. onCreate builds the
 * view binding by hand and records the fraud-analysis status from an intent extra. On first
 * creation only, it also reports the purchase to an ads conversion endpoint and a transaction
 * event endpoint, each when the brand has the matching module. onResume fills the views from the
 * CurrentOrder and OrderHolder singletons and the cached market, stores the last order's ids, and
 * plays confetti unless the order is under analysis. It then requests a reminder for drive-thru
 * orders and clears the cart, so onCreate's reporting must read the cart before that runs. Leaving
 * through back press or finishOrder resets the cart and filters and returns to ProductsActivity,
 * and onDestroy clears CurrentOrder.
 */
package com.caltanor.core.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.brand.DefaultCallback
import app.brand.AnalyticsParams
import app.brand.BrandRepository
import app.brand.RecommendationManager
import app.callbacks.ActivityNavigator
import app.callbacks.ConfirmationReminderAction
import cart.CartItemComparator
import app.cart.CartManager
import app.cart.OrderHolder
import com.bumptech.glide.Glide
import com.caltanor.core.enums.AntifraudStatus
import com.caltanor.core.model.Market
import com.caltanor.core.model.UserProfile
import com.caltanor.core.model.brand.Brand
import com.caltanor.core.model.brand.Module
import com.caltanor.core.singletons.CurrentOrder
import caltanor.fgl.com.donadecasa.databinding.ConfirmationActivityBinding
import app.locator.AppUtils
import formatting.CurrencyFormat
import com.github.kittinunf.fuel.core.Method
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import com.google.gson.Gson
import app.locator.CaltanorApplication
import caltanor.fgl.com.donadecasa.R
import http.buildRequest
import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size
import org.json.JSONObject
import services.ApiClient
import utils.AntifraudManager

class ConfirmationActivity : Activity() {
    /**
     * App database from CaltanorApplication; onResume writes the last order's market, number,
     * customer and id into it.
     */
    val preferences = CaltanorApplication.getDatabase()

    lateinit var binding: ConfirmationActivityBinding

    /**
     * Set only in onCreate from the intent extra; onResume uses it to choose the custom message
     * and to skip the confetti.
     */
    var underAntifraudAnalysis = false
    var antifraudMessage: String? = null

    /**
     * Stays empty unless the intent carries picpay_payment_url; a non-empty value switches
     * onResume to the picpay message strings.
     */
    var picPayPaymentURL = ""

    // Read by ConfirmationReminderAction: a drive-thru order gets the reminder after this text.
    @JvmField var isDriveThru = false
    @JvmField var baseText = ""

    /**
     * Has the View-parameter shape of a layout click handler and delegates to onBackPressed, so it
     * gets the same cleanup and navigation.
     */
    fun finishOrder(v: View) {
        onBackPressed()
    }

    /**
     * The button that leads here is only made visible in onCreate when the payment URL extra is
     * present.
     */
    fun goToPicPay(v: View) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(picPayPaymentURL)))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val root = layoutInflater.inflate(R.layout.confirmation_activity, null, false)

        // Every view of the layout is required; a missing one fails with its resource name
        fun <T : View> requireChildView(id: Int): T = root.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // The root must be a ConstraintLayout, or the cast throws ClassCastException before any
        // lookup runs.
        binding = ConfirmationActivityBinding(
            root as ConstraintLayout,
            requireChildView<TextView>(R.id.client_name_text_view),
            requireChildView<TextView>(R.id.custom_message_text_view),
            requireChildView<TextView>(R.id.deliveryTimeTextView),
            requireChildView<AppCompatButton>(R.id.go_to_picpay_button),
            requireChildView<TextView>(R.id.marketNameTextView),
            requireChildView<TextView>(R.id.order_number_text_view),
            requireChildView<ImageView>(R.id.payment_type_image_view),
            requireChildView<TextView>(R.id.titleTextView),
            requireChildView<TextView>(R.id.total_price_text_view),
            requireChildView<KonfettiView>(R.id.viewKonfetti),
        )

        // The later findViewById calls in onCreate and onResume find the same view instances the
        // binding holds, because this root becomes the content view.
        setContentView(root)

        // The presence of the extra, not its value, selects IN_ANALYSIS; the extra's string
        // becomes the message onResume shows.
        val antifraudStatus = if (intent.hasExtra("UNDER_ANTIFRAUD_ANALISIS")) {
            underAntifraudAnalysis = true
            antifraudMessage = intent.getStringExtra("UNDER_ANTIFRAUD_ANALISIS")
            AntifraudStatus.IN_ANALYSIS
        } else {
            AntifraudStatus.APPROVED
        }

        // Runs on every creation, including recreation, unlike the reporting blocks below.
        AntifraudManager.updateStatus(this, antifraudStatus)

        // Report the purchase to the ads conversion endpoint, once: a recreated screen has
        // reported it already
        if (savedInstanceState == null && BrandRepository.hasModule(Module.ADS)) {
            val userProfile = UserProfile.load()

            // Cart values are pairs of product and quantity, sorted for a stable order; a pair of
            // product 42 at price 9.9 with quantity 2 becomes sku "42", price 9.9, qty 2.
            val products = CartManager.getInstance().items.values
                .toList()
                .sortedWith(CartItemComparator())
                .map {
                    mapOf(
                        "sku" to it.first.productId.toString(),
                        "price" to it.first.price,
                        "qty" to it.second
                    )
                }

            val totalPrice = CurrentOrder.Companion.instance.totalPrice

            val conversionData = mapOf(
                "tid" to "",
                "currency" to "BRL",
                "products" to products,
                "total" to totalPrice
            )
            // JSONObject turns the nested list of maps into a JSON array of objects before the
            // whole text is URL-encoded, which turns spaces into plus signs.
            val json = JSONObject(conversionData as Map<*, *>).toString()
            val encodedJson = URLEncoder.encode(json, "utf-8")

            val parameters = listOf(
                "conv" to encodedJson,
                "cUID" to userProfile.id?.toString()
            )

            // Without a stored brand, the request still goes out with an empty key.
            val adsApiKey = readBrand()?.adsApiKey ?: ""
            val userId = userProfile.id?.toString()

            val request = buildRequest("https://api-ads.percycle.com/c.gif", Method.GET, parameters)
                .header("Content-Type", "application/json")
            request.header("X-Api-Key", adsApiKey)
            if (userId != null) {
                request.header("X-User-Id", userId)
            }
            // The request runs with DefaultCallback.INSTANCE as its handler; nothing here waits
            // for the result.
            request.response(DefaultCallback.INSTANCE)
        }

        // Send purchase data to Chaordic, once as well
        if (savedInstanceState == null && BrandRepository.hasModule(Module.CRM)) {
            val id = CurrentOrder.Companion.instance.id
            val totalPrice = CurrentOrder.Companion.instance.totalPrice
            // Unlike the ads block, this list is not sorted and takes the quantity from
            // amountInCart.
            val products = CartManager.getInstance().products.map {
                mapOf(
                    "pid" to it.productId.toString(),
                    "price" to it.price,
                    "quantity" to it.amountInCart
                )
            }

            // The defaults are added after the order's own keys, so a default named total, id or
            // items would replace the order value.
            val parameters: MutableMap<String, Any> = mutableMapOf(
                "total" to totalPrice,
                "id" to id.toString(),
                "items" to products
            ).also { it.putAll(AnalyticsParams.getDefaults()) }

            val json = JSONObject(parameters.toMap()).toString()

            buildRequest("https://collect.chaordicsystems.com/v7/events/views/transaction", Method.POST).body(json)
                .response(DefaultCallback.INSTANCE)
        }

        val goToPicPayButton = findViewById<Button>(R.id.go_to_picpay_button)

        if (intent.hasExtra("picpay_payment_url")) {
            goToPicPayButton.visibility = View.VISIBLE
            // A null extra is stored as an empty string, which keeps the picpay message branches
            // in onResume off.
            picPayPaymentURL = intent.getStringExtra("picpay_payment_url") ?: ""
        }

        val context: Context = applicationContext
        // A VIEW intent with data restarts the app at SplashActivity; the new-task and clear-task
        // flags ask Android to drop the current task, this screen included.
        if (Intent.ACTION_VIEW == intent.action && intent.data != null) {
            ActivityNavigator.start(context, SplashActivity::class.java, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
    }

    /**
     * Returns the market cached in BrandRepository, else parses the JSON stored under
     * CURRENT_MARKET_V7 and caches it. An empty string leaves the result null, and a parse failure
     * clears the cache and returns null, so the repeated calls in onResume hit the cache after the
     * first successful load.
     */
    private fun readMarket() : Market? {
        return BrandRepository.market ?: try {
            val marketJson = CaltanorApplication.getDatabase().getString("CURRENT_MARKET_V7")
            if (marketJson.isNotEmpty()) {
                val storedMarket = Gson().fromJson(marketJson, Market::class.java)
                BrandRepository.market = storedMarket
            }
            BrandRepository.market
        } catch (e: Exception) {
            BrandRepository.market = null
            null
        }
    }

    /**
     * Same cache-then-load pattern as readMarket, but reads CURRENT_BRAND_V7 from the shared
     * preferences file named after the package with a _preferences suffix, not from the app
     * database.
     */
    private fun readBrand() : Brand? {
        return BrandRepository.brand ?: try {
            val context = CaltanorApplication.getAppContext()
            val sharedPreferences = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
            val brandAsString = sharedPreferences.getString("CURRENT_BRAND_V7", "") ?: ""
            if (brandAsString.isNotEmpty()) {
                BrandRepository.brand = Gson().fromJson(brandAsString, Brand::class.java)
            }
            BrandRepository.brand
        } catch (e: Exception) {
            BrandRepository.brand = null
            null
        }
    }

    /**
     * Runs on every resume, so the preference writes repeat, and the cart is already empty on any
     * later resume.
     */
    public override fun onResume() {
        super.onResume()

        val currentOrder = CurrentOrder.Companion.instance

        currentOrder.orderNumber?.let {
            binding.orderNumberTextView.text = getString(R.string.order_number, currentOrder.orderNumber)
        } ?: run {
            binding.orderNumberTextView.text = getString(R.string.order)
        }

        // With a payment URL, the picpay variant of the message is used; the client's name from
        // OrderHolder is formatted into it.
        var successPurchaseMessage = getString(
            if (picPayPaymentURL.isNotEmpty())
                R.string.success_picpay_purchase_message
            else
                R.string.success_purchase_message
        )
        binding.clientNameTextView.text = String.format(successPurchaseMessage, OrderHolder.getInstance().name)

        try {
            val currentMarket = readMarket()
            binding.marketNameTextView.text = currentMarket?.name

            val isoDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale("pt", "BR"))
            isoDateFormat.timeZone = TimeZone.getDefault()

            val displayDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR"))
            displayDateFormat.timeZone = TimeZone.getDefault()

            // An absent startDTime parses as an empty string, which throws; the catch then leaves
            // the market name set but skips the delivery time and the payment image.
            val startDate = isoDateFormat.parse(currentOrder.startDTime ?: "")
            if (startDate != null) {
                binding.deliveryTimeTextView.text = displayDateFormat.format(startDate)
                // Differing start and end strings switch to a range; for values laid out as
                // yyyy-MM-dd HH:mm, characters 11 to 15 are the HH:mm part.
                if (currentOrder.startDTime != currentOrder.endDTime) {
                    binding.deliveryTimeTextView.text = getResources().getString(
                        R.string.dataEntregaConfirmacao,
                        displayDateFormat.format(startDate),
                        currentOrder.startDTime?.substring(11, 16),
                        currentOrder.endDTime?.substring(11, 16)
                    )
                }
                val image = currentOrder.paymentType?.image ?: ""
                // The payment image only loads when the start date parsed, and the no_photo
                // drawable shows while it loads.
                Glide.with(CaltanorApplication.getAppContext())
                    .load(image)
                    .placeholder(R.drawable.no_photo)
                    .into(binding.paymentTypeImageView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding.totalPriceTextView.text = CurrencyFormat.format(currentOrder.totalPrice)

        if (picPayPaymentURL.isNotEmpty()) {
            // trimIndent strips the shared indentation, leaving the two texts separated by one
            // blank line.
            binding.customMessageTextView.text = """
                ${getString(R.string.picpay_thanks)}
                
                ${getString(R.string.thanks)}
                """.trimIndent()
        } else {
            // Market id "1" shows the plain thanks even under analysis; the antifraud message
            // appears only for other markets without a payment URL, and otherwise the layout's
            // text stays.
            if (readMarket()?.id == "1") {
                binding.customMessageTextView.setText(R.string.thanks)
            } else if (underAntifraudAnalysis) {
                binding.customMessageTextView.text = antifraudMessage
                // INVISIBLE hides the greeting but keeps its space in the layout.
                binding.clientNameTextView.visibility = View.INVISIBLE
            }
        }

        val marketId = readMarket()?.id ?: ""
        preferences.putBoolean("AVALIACAO_PENDENTE_KEY", true)
        preferences.putString("LAST_ORDER_MARKET_ID_V2", marketId)
        preferences.putString("LAST_ORDER_NUMBER_V2", currentOrder.orderNumber)
        // A profile without an id is stored as customer 0.
        preferences.putInt(
            "LAST_ORDER_CUSTOMER_ID_V2",
            UserProfile.load().id ?: 0
        )
        preferences.putInt("LAST_ORDER_ID_V2", currentOrder.id)

        // Clears the order number so a later checkout does not start with this order's number.
        OrderHolder.getInstance().orderNumber = ""
        OrderHolder.getInstance().save()

        if (!underAntifraudAnalysis) {
            val viewKonfetti = findViewById<KonfettiView>(R.id.viewKonfetti)
            val screenWidth: Int = AppUtils.getScreenSize(this).first

            // The emitter spans 50 px past each screen edge just above the top, so particles fall
            // in over the full width; 100 particles per second for 5000 ms gives about 500, each
            // living 2000 ms.
            viewKonfetti.build()
                .addColors(ContextCompat.getColor(this, R.color.app_color))
                .setDirection(0.0, 359.0)
                .setSpeed(1f, 5f)
                .setFadeOutEnabled(true)
                .setTimeToLive(2000L)
                .addShapes(Shape.Square, Shape.Circle)
                .addSizes(Size(12, 5f), Size(16, 6f))
                .setPosition(-50f, screenWidth + 50f, -50f, -50f)
                .streamFor(100, 5000L)
        }
        if (currentOrder.deliveryMethod?.isDrivethru == true) {
            isDriveThru = true
            // Captured after the custom message is set above, so the reminder is appended to the
            // final text.
            baseText = binding.customMessageTextView.text.toString()
            val branchId = readMarket()?.id ?: ""

            ApiClient.loadAppInfo(branchId, ConfirmationReminderAction(this))
        }
        // Comes after the reporting in onCreate, which reads the cart before the first onResume.
        CartManager.getInstance().clear()

    }

    /**
     * Handles a deep link that reaches an already running instance the same way as onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val context: Context = applicationContext
        if (Intent.ACTION_VIEW == intent.action && intent.data != null) {
            ActivityNavigator.start(context, SplashActivity::class.java, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
    }

    /**
     * super finishes this screen first, and finish is called again after the cart, order number
     * and recommendation sort and filter are reset. CLEAR_TOP removes any screens above an
     * existing ProductsActivity.
     */
    public override fun onBackPressed() {
        super.onBackPressed()

        CartManager.getInstance().clear()
        OrderHolder.getInstance().orderNumber = ""
        OrderHolder.getInstance().save()

        RecommendationManager.selectedSortCode = 0
        RecommendationManager.productFilterId = null

        val intent = Intent(this@ConfirmationActivity, ProductsActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    public override fun onDestroy() {
        super.onDestroy()
        // CurrentOrder is read in both onCreate and onResume, so it is cleared only here, when the
        // screen is destroyed.
        CurrentOrder.Companion.instance.clear()
    }
}
