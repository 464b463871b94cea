/*
 * Wraps the app's HTTP calls as one method per server action. Most methods build a request with
 * storedTokenRequest against baseUrl, optionally with query parameters or a JSON body. They hand
 * the answer to parseResult through the private fetch helper, together with the Gson target type.
 * Some reshape the parsed value through a private class before calling back. The calls built with
 * crmUrl use the CRM module's base address, and the recommendation call goes to its own fixed
 * host.
 */
package services

import app.brand.BrandRepository
import app.brand.DefaultCallback
import app.brand.ImpulseRequestParams
import app.brand.RecommendationsResponseParser
import app.locator.AppConfigHolder
import com.caltanor.core.enums.DeliveryType
import com.caltanor.core.model.AppNotice
import com.caltanor.core.model.DeliveryMethod
import com.caltanor.core.model.Market
import com.caltanor.core.model.MarketAppInfo
import com.caltanor.core.model.PaymentType
import com.caltanor.core.model.OperatingDay
import com.caltanor.core.model.ProductList
import com.caltanor.core.model.UserProfile
import com.caltanor.core.model.brand.Brand
import com.caltanor.core.model.crm.CustomerCRMPropz
import com.caltanor.core.model.crm.OfferCRM
import com.caltanor.core.model.customreviews.CustomReview
import com.caltanor.core.model.impulse.ImpulseRecommendation
import com.caltanor.core.model.mixes.Mix
import com.caltanor.core.model.mixes.Product
import com.caltanor.core.singletons.ClientAddresss
import com.github.kittinunf.fuel.core.Method.GET
import com.github.kittinunf.fuel.core.Method.POST
import com.github.kittinunf.fuel.core.Request
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import http.buildRequest
import http.errorText
import http.jsonRequestWithBearer
import http.parseResult
import http.requestWithBasicAuth
import http.responseText
import http.storedTokenRequest
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * The app's REST client. Every callback gets (result, error): an HTTP error or an answer that does
 * not parse gives a null result and the error text. Callbacks may return anything, so the app's
 * Java lambda classes (raw FunctionN) fit from Kotlin callers too.
 */
object ApiClient {

    // Read once, when the client is first used; the application installs the config before that.
    @JvmField
    val baseUrl: String = AppConfigHolder.getInstance().config!!.serverUrl

    /**
     * The address of an outside service, used only by fetchRecommendedProducts in place of
     * baseUrl.
     */
    private const val RECOMMENDATIONS_URL = "https://recs.chaordicsystems.com/v0/pages/recommendations"

    /**
     * Starts the request and, when its answer arrives, lets parseResult decode the body as type
     * and call back; type is not tied to T, so each caller must pass the matching type.
     */
    private fun <T> Request.fetch(type: Type, callback: (T?, String?) -> Any?) {
        response { _, _, result -> parseResult(result, type, callback) }
    }

    /**
     * With no CRM module, the path is used alone, without a host.
     */
    private fun crmUrl(path: String): String = (BrandRepository.getCrmModule()?.baseURL ?: "") + path

    /**
     * fetchBrandSettings, fetchBrand and loadBrandDetails send the same GET for the brand and
     * parse it as Brand; they differ only in how the id is passed.
     */
    fun fetchBrandSettings(brandId: Int, callback: (Brand?, String?) -> Any?) {
        storedTokenRequest("$baseUrl/brands/$brandId").fetch(Brand::class.java, callback)
    }

    fun fetchBrand(brandId: Int, callback: (Brand?, String?) -> Any?) {
        storedTokenRequest("$baseUrl/brands/$brandId").fetch(Brand::class.java, callback)
    }

    fun loadBrandDetails(brandId: String, callback: (Brand?, String?) -> Any?) {
        storedTokenRequest("$baseUrl/brands/$brandId").fetch(Brand::class.java, callback)
    }

    /**
     * The market goes as the market_id query parameter under the brand's path.
     */
    fun fetchMarketInfo(marketId: String?, brandId: Int, callback: (Market?, String?) -> Any?) {
        storedTokenRequest("$baseUrl/brands/$brandId/market_info", parameters = listOf("market_id" to marketId))
            .fetch(Market::class.java, callback)
    }

    /**
     * The answer also carries the CEP lookup ("cep", "neighborhoods"), which becomes the current
     * address.
     */
    fun findMarkets(cep: String?, neighborhoodId: Int?, brandId: Int, callback: (List<Market>?, String?) -> Any?) {
        // Typed as Pair<String, Any?> so that a String and a nullable Int fit in one list.
        val parameters = listOf<Pair<String, Any?>>("cep" to cep, "neighborhood_id" to neighborhoodId)
        storedTokenRequest("$baseUrl/brands/$brandId/markets/search", parameters = parameters).response { _, _, result ->
            val error = result.component2()
            // A request error is reported with errorText, and nothing is parsed.
            if (error != null) {
                callback(null, errorText(error))
                return@response
            }
            val markets: List<Market>? = try {
                val json = JSONObject(responseText(result))
                // Typed, so Kotlin takes the Java field Companion rather than the nested class.
                val addresses = ClientAddresss.Companion
                // The address singleton is filled from the whole answer before the markets are
                // read, so it is updated even if the markets array then fails to parse.
                addresses.singleton.instantiateWithJson(json)
                // The anonymous TypeToken subclass keeps List<Market> at runtime, so Gson builds
                // Market items rather than maps.
                Gson().fromJson(json.getJSONArray("markets").toString(), object : TypeToken<List<Market>>() {}.type)
            } catch (e: Exception) {
                // Any parse failure, such as a missing markets key, reports the exception text and
                // returns, so the callback runs once.
                callback(null, e.toString())
                return@response
            }
            // Called outside the try, so an exception thrown by the callback itself is not caught
            // and reported as a second, failing call.
            callback(markets, null)
        }
    }

    /**
     * The brand's drive-thru markets.
     */
    fun fetchMarkets(brandId: Int, callback: (List<Market>?, String?) -> Any?) {
        storedTokenRequest("$baseUrl/brands/$brandId/drivethru_markets")
            .fetch(object : TypeToken<List<Market>>() {}.type, callback)
    }

    fun fetchDeliveryMethods(
        marketId: String,
        deliveryType: DeliveryType,
        neighborhoodId: Int?,
        cep: String?,
        personType: String?,
        document: String?,
        callback: (List<DeliveryMethod>?, String?) -> Any?
    ) {
        // The enum is sent by its codename; the other filters are optional.
        val parameters = listOf<Pair<String, Any?>>(
            "delivery_type" to deliveryType.codename,
            "neighborhood_id" to neighborhoodId,
            "cep" to cep,
            "person_type" to personType,
            "document" to document
        )
        storedTokenRequest("$baseUrl/markets/$marketId/delivery_methods", parameters = parameters)
            .fetch(object : TypeToken<List<DeliveryMethod>>() {}.type, callback)
    }

    /**
     * The payment types a market accepts.
     */
    fun fetchPaymentTypes(marketId: String, callback: (List<PaymentType>?, String?) -> Any?) {
        storedTokenRequest("$baseUrl/markets/$marketId/payment_types")
            .fetch(object : TypeToken<List<PaymentType>>() {}.type, callback)
    }

    /**
     * The delivery tax and round-trip value for the address; (0.0, 0.0, error) on failure.
     */
    fun updateAddress(
        street: String,
        number: String,
        neighborhoodId: Int,
        document: String,
        marketId: String,
        deliveryMethodId: Int,
        callback: (Double, Double, String?) -> Any?
    ) {
        // The address goes as a JSON body, and the market goes in the path.
        val body = JSONObject(
            mapOf(
                "street" to street,
                "number" to number,
                "neighborhood_id" to neighborhoodId,
                "document" to document,
                "delivery_method_id" to deliveryMethodId
            )
        ).toString()
        // A missing tax or round trip in the answer, or a failure, gives 0.0 for that value; e.g.
        // an answer with only tax 5.0 calls back (5.0, 0.0, null).
        storedTokenRequest("$baseUrl/markets/$marketId/delivery_tax", POST, body)
            .fetch<DeliveryTax>(DeliveryTax::class.java) { tax, error ->
                callback(tax?.tax ?: 0.0, tax?.roundTrip ?: 0.0, error)
            }
    }

    /**
     * Sends the stored profile and stores the server's answer (which carries the customer id).
     */
    fun syncProfile(callback: ((UserProfile?, String?) -> Any?)?) {
        // The body is the profile currently stored. The answer is stored before the optional
        // callback runs, so the callback already sees the saved profile.
        storedTokenRequest("$baseUrl/customers", POST, UserProfile.load().toJson())
            .fetch<UserProfile>(UserProfile::class.java) { profile, error ->
                profile?.createOrUpdateStorage()
                callback?.invoke(profile, error)
            }
    }

    /**
     * With save, a customer found becomes the stored profile.
     */
    fun fetchCustomerByPhone(phone: String, save: Boolean, callback: (UserProfile?, String?) -> Any?) {
        // Nothing is stored unless save is true and a profile came back.
        storedTokenRequest("$baseUrl/customers/by_phone", parameters = listOf("phone_number" to phone))
            .fetch<UserProfile>(UserProfile::class.java) { profile, error ->
                if (save) profile?.createOrUpdateStorage()
                callback(profile, error)
            }
    }

    fun findUserByPhone(phone: String, save: Boolean, callback: (UserProfile?, String?) -> Any?) {
        // Uses the same request and storing rule as fetchCustomerByPhone.
        fetchCustomerByPhone(phone, save, callback)
    }

    fun fetchMarketCustomer(marketId: String, phone: String, callback: (UserProfile?, String?) -> Any?) {
        // Looks the phone up within one market, without storing the result.
        storedTokenRequest("$baseUrl/markets/$marketId/customers/by_phone", parameters = listOf("phone_number" to phone))
            .fetch(UserProfile::class.java, callback)
    }

    fun fetchAppNotices(marketId: String, version: String?, callback: (AppNotice?, String?) -> Any?) {
        storedTokenRequest("$baseUrl/markets/$marketId/app_notice", parameters = listOf("version" to version))
            .fetch(AppNotice::class.java, callback)
    }

    fun loadAppInfo(marketId: String, callback: (List<MarketAppInfo>?, String?) -> Any?) {
        storedTokenRequest("$baseUrl/app_infos", parameters = listOf("market_id" to marketId))
            .fetch(object : TypeToken<List<MarketAppInfo>>() {}.type, callback)
    }

    fun fetchProductByBarcode(marketId: String, barcode: String, callback: (Product?, String?) -> Any?) {
        storedTokenRequest("$baseUrl/markets/$marketId/products/by_barcode", parameters = listOf("barcode" to barcode))
            .fetch(Product::class.java, callback)
    }

    /**
     * The ids go as one comma-joined parameter, e.g. [3, 7] gives ids=3,7.
     */
    fun fetchProductById(marketId: String, ids: IntArray, callback: (List<Product>?, String?) -> Any?) {
        storedTokenRequest("$baseUrl/markets/$marketId/products", parameters = listOf("ids" to ids.joinToString(",")))
            .fetch(object : TypeToken<List<Product>>() {}.type, callback)
    }

    /**
     * The user's lists in the market; an error gives an empty list.
     */
    fun fetchListsForProduct(marketId: String, phone: String, callback: (List<ProductList>, String?) -> Any?) {
        val parameters = listOf("market_id" to marketId, "phone_number" to phone)
        storedTokenRequest("$baseUrl/caltanor_market_lists", parameters = parameters)
            .fetch<List<ProductList>>(object : TypeToken<List<ProductList>>() {}.type) { lists, error ->
                callback(lists ?: emptyList(), error)
            }
    }

    /**
     * Adds products to an existing list; the callback gets null or the error text.
     */
    fun saveList(
        marketId: String,
        listId: Int,
        name: String,
        phone: String,
        products: List<Map<String, Any?>>,
        observation: String?,
        fromCart: Boolean,
        callback: (String?) -> Any?
    ) {
        // The items list of maps goes into the body as a JSON array of objects.
        val body = JSONObject(
            mapOf(
                "market_id" to marketId,
                "name" to name,
                "phone_number" to phone,
                "observation" to observation,
                "from_cart" to fromCart,
                "items" to products
            )
        ).toString()
        // The list id goes in the path, and ResponseHandler takes the single-argument callback.
        storedTokenRequest("$baseUrl/caltanor_market_lists/$listId/items", POST, body)
            .response(ResponseHandler(callback))
    }

    /**
     * Creates a list named after the typed text with the given items.
     */
    fun submit(marketId: String, observation: String, phone: String, items: List<Map<String, Any?>>, callback: (String?) -> Any?) {
        // Unlike saveList, the typed text becomes the new list's name, and no observation or
        // from_cart flag is sent.
        val body = JSONObject(
            mapOf(
                "market_id" to marketId,
                "name" to observation,
                "phone_number" to phone,
                "items" to items
            )
        ).toString()
        storedTokenRequest("$baseUrl/caltanor_market_lists", POST, body).response(ResponseHandler(callback))
    }

    /**
     * The operating days and an optional warning text, then the error.
     */
    fun fetchOperatingHours(
        marketId: String?,
        deliveryMethodId: Int?,
        deliveryType: String?,
        brandId: String?,
        callback: (List<OperatingDay>?, String?, String?) -> Any?
    ) {
        // Every filter is optional; DeliveryTimeDialog sends only the market.
        val parameters = listOf<Pair<String, Any?>>(
            "market_id" to marketId,
            "delivery_method_id" to deliveryMethodId,
            "delivery_type" to deliveryType,
            "brand_id" to brandId
        )
        // The operating days and warning are unwrapped from the answer object; on failure both are
        // null next to the error.
        storedTokenRequest("$baseUrl/operating_hours", parameters = parameters)
            .fetch<OperatingHours>(OperatingHours::class.java) { hours, error ->
                callback(hours?.operatingDays, hours?.warning, error)
            }
    }

    fun getCustomReview(marketId: String, callback: (CustomReview?, String?) -> Any?) {
        storedTokenRequest("$baseUrl/markets/$marketId/custom_review").fetch(CustomReview::class.java, callback)
    }

    fun trackPaymentError(orderId: Int, error: String?) {
        val body = JSONObject(mapOf("error" to error)).toString()
        // Nothing reaches the caller, because the answer goes to DefaultCallback.
        storedTokenRequest("$baseUrl/orders/$orderId/payment_errors", POST, body).response(DefaultCallback.INSTANCE)
    }

    fun logAntifraudError(code: Int, error: String?) {
        val body = JSONObject(mapOf("code" to code, "error" to error)).toString()
        // Sends the code and error text as a JSON body; like trackPaymentError, it takes no
        // callback.
        storedTokenRequest("$baseUrl/antifraud_errors", POST, body).response(DefaultCallback.INSTANCE)
    }

    /**
     * Gives the payment URL to open in PicPay.
     */
    fun createPicPayPayment(json: String, callback: (String?, String?) -> Any?) {
        // The caller's JSON goes as the body unchanged, and only payment_url is read back.
        storedTokenRequest("$baseUrl/payments", POST, json)
            .fetch<PicPayPayment>(PicPayPayment::class.java) { payment, error -> callback(payment?.paymentUrl, error) }
    }

    /**
     * One page of club offers and/or club products; the third value is the server's cursor.
     */
    fun fetchOffers(cpf: String?, cursor: Boolean, page: Int, callback: (List<OfferCRM>?, List<Mix>?, Any?, String?) -> Any?) {
        // The brand comes from the app config, which must already be installed. The market comes
        // from BrandRepository, or is an empty id when none is stored.
        val parameters = listOf<Pair<String, Any?>>(
            "brand_id" to AppConfigHolder.getInstance().config!!.brandId,
            "market_id" to (BrandRepository.getMarket()?.id ?: ""),
            "cpf" to cpf,
            "cursor" to cursor,
            "page" to page
        )
        // The answer's offers, mixes and cursor are passed on separately; on failure all three are
        // null.
        storedTokenRequest("$baseUrl/crm_offers", parameters = parameters)
            .fetch<OffersPage>(OffersPage::class.java) { offers, error ->
                callback(offers?.offers, offers?.mixes, offers?.cursor, error)
            }
    }

    /**
     * Linx Impulse recommendations for the cart page; the market travels as salesChannel in
     * ImpulseRequestParams (the stored market, as marketId).
     */
    fun fetchRecommendedProducts(
        marketId: String,
        ids: IntArray,
        callback: (List<ImpulseRecommendation>?, List<String>?, String?) -> Any?
    ) {
        // The fixed page name comes first, then one productId parameter per id, e.g. [3, 7] adds
        // productId=3 and productId=7, and then the shared request params.
        val parameters = mutableListOf<Pair<String, Any?>>("name" to "cart")
        ids.forEach { parameters.add("productId" to it) }
        parameters.addAll(ImpulseRequestParams.buildImpulseParams())
        // Built with buildRequest against the fixed address rather than storedTokenRequest, and
        // read by RecommendationsResponseParser instead of parseResult.
        buildRequest(RECOMMENDATIONS_URL, GET, parameters)
            .header("Accept-Encoding", "gzip")
            .response(RecommendationsResponseParser(callback))
    }

    /**
     * Izio login with the CPF and password; gives the auto-login token, or null.
     */
    fun authenticate(login: String, password: String, callback: (String?) -> Any?) {
        // Basic auth carries the login and password. The error text is dropped, so a failure only
        // shows as a null token.
        requestWithBasicAuth(crmUrl("/PessoaRest/api/Pessoa/Autenticar"), login, password, POST)
            .fetch<AuthToken>(AuthToken::class.java) { auth, _ -> callback(auth?.token) }
    }

    fun fetchCustomer(cpf: String?, phone: String, callback: (CustomerCRMPropz?, String?) -> Any?) {
        val parameters = listOf("cpf" to cpf, "phone" to phone)
        // The bearer token is taken from the CRM module, or is null when there is none.
        jsonRequestWithBearer(crmUrl("/customers"), BrandRepository.getCrmModule()?.token, parameters = parameters)
            .fetch(CustomerCRMPropz::class.java, callback)
    }

    fun fetchUserOffers(crmUserId: String, page: Int, callback: (List<OfferCRM>?, String?) -> Any?) {
        // The page goes as a query parameter, and the answer is a list parsed with its TypeToken.
        jsonRequestWithBearer(crmUrl("/customers/$crmUserId/offers"), BrandRepository.getCrmModule()?.token, parameters = listOf("page" to page))
            .fetch(object : TypeToken<List<OfferCRM>>() {}.type, callback)
    }

    /**
     * Every field has a default, so Kotlin gives this class a no-argument constructor that Gson
     * uses. A key missing from the answer then keeps its default, e.g. no round_trip gives 0.0.
     */
    private class DeliveryTax(
        val tax: Double = 0.0,
        @SerializedName("round_trip")
        val roundTrip: Double = 0.0
    )

    /**
     * Wraps the operating hours answer; operating_days maps to the Kotlin name through
     * SerializedName.
     */
    private class OperatingHours(
        @SerializedName("operating_days")
        val operatingDays: List<OperatingDay>? = null,
        val warning: String? = null
    )

    private class PicPayPayment(
        @SerializedName("payment_url")
        val paymentUrl: String? = null
    )

    /**
     * cursor is read as Any?, so it takes whatever JSON type the server sends.
     */
    private class OffersPage(
        val offers: List<OfferCRM>? = null,
        val mixes: List<Mix>? = null,
        val cursor: Any? = null
    )

    /**
     * A missing token key leaves null, which authenticate passes on as it is.
     */
    private class AuthToken(val token: String? = null)
}
