/*
 * Leads the user from the current brand's delivery options to a chosen market and delivery method,
 * then reports the outcome through onResult. A CEP search (findMarketsByCep) or the drive-thru
 * button (onDeliveryOptionSelect) fetches markets, and the results reach showMarketChoices. That
 * method either passes a single market on, lists several, falls back to stored neighborhoods, or
 * shows a toast. selectDeliveryMethod may first ask for a document or a person type;
 * requestDeliveryMethods then fetches methods and either commits the lone one or opens
 * DeliveryMethodsDialog. State is shared through the BrandRepository, DialogHolder, ToastHolder,
 * ClientAddresss and CurrentOrder singletons, and the confirmed flag decides what
 * notifyResultAndDismiss reports.
 */
package app.delivery

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.SimpleAdapter
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.locator.AppConfigHolder
import app.locator.CaltanorApplication
import app.callbacks.ProfileSaveClickListener
import app.locator.AppUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.caltanor.core.enums.DeliveryType
import com.caltanor.core.enums.PersonType
import com.caltanor.core.model.DeliveryMethod
import com.caltanor.core.model.Market
import com.caltanor.core.model.brand.Brand
import com.caltanor.core.singletons.ClientAddresss
import com.caltanor.core.singletons.CurrentOrder
import caltanor.fgl.com.donadecasa.databinding.AddressDialogBinding
import caltanor.fgl.com.donadecasa.R
import app.cart.CartManager
import dialogs.DialogHolder
import app.brand.BrandRepository
import services.ApiClient
import services.ToastHolder
import app.runnables.UiActionRunnable

/**
 * activityContext is cast to Activity in many places, and to AppCompatActivity when delivery
 * methods are listed, so it must be such an Activity. fromDeepLink only changes which text the
 * different-market warning uses.
 */
class AddressDialog(
    @JvmField val activityContext: Context,
    private val fromDeepLink: Boolean = true,
    private val onResult: ((Boolean) -> Unit)? = null
) : Dialog(activityContext) {

    /**
     * Assigned in onCreate, so reading it before the dialog is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: AddressDialogBinding
    // Added to the dialog's top margin when the layout is adjusted (UiActionRunnable tag 12).
    var extraOffset = 0
    /**
     * Value handed to onResult. In this class it becomes true only through the go-to-your-market
     * button of the different-market warning, and it is reset to false on create and on close.
     */
    private var confirmed: Boolean = false

    companion object {
        const val NONE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AddressDialogBinding.inflate(layoutInflater)
        // requestWindowFeature has to run before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        confirmed = false

        // The search button starts disabled, so the CEP lookup cannot run from this click until
        // something enables it.
        binding.findMarketsButton.isEnabled = false
        binding.findMarketsButton.setOnClickListener {
            // A null neighborhood id makes this a lookup by CEP alone.
            findMarketsByCep(binding.editTextCEP.text.toString(), null)
        }

        binding.drivethruSelect.setOnClickListener {
            // With no stored brand, the markets request is sent for brand id 0.
            onDeliveryOptionSelect(viewModelCurrentBrand?.id ?: 0)
        }

        binding.closeButton.setOnClickListener {
            confirmed = false
            notifyResultAndDismiss()
        }

        // All three controls start INVISIBLE and stay that way when no brand is stored. With a
        // brand, the two checks below run in order, so the delivery check decides last. A brand
        // with neither flag ends with drivethruSelect visible and findMarketsButton GONE, while
        // the CEP field stays INVISIBLE. A brand with both flags shows the CEP field, the search
        // button and the drive-thru button.
        binding.findMarketsButton.visibility = View.INVISIBLE
        binding.cepEditTextContainer.visibility = View.INVISIBLE
        binding.drivethruSelect.visibility = View.INVISIBLE
        viewModelCurrentBrand?.let {
            if (!it.hasDrivethru) {
                binding.findMarketsButton.visibility = View.VISIBLE
                binding.drivethruSelect.visibility = View.GONE
                // The margin is changed on the existing params object without requestLayout;
                // because the view has not been laid out yet in onCreate, the value takes effect
                // on the first layout pass.
                val params = binding.findMarketsButton.layoutParams as ViewGroup.MarginLayoutParams
                params.rightMargin = AppUtils.dpToPx(0, activityContext)
            } else {
                binding.drivethruSelect.visibility = View.VISIBLE
            }
            if (!it.hasDelivery) {
                binding.drivethruSelect.visibility = View.VISIBLE
                binding.findMarketsButton.visibility = View.GONE
                val params = binding.drivethruSelect.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = AppUtils.dpToPx(0, activityContext)
            } else {
                binding.cepEditTextContainer.visibility = View.VISIBLE
                binding.findMarketsButton.visibility = View.VISIBLE
            }
            (activityContext as Activity).runOnUiThread(UiActionRunnable(this))
        }

        // The window is sized to 90% of the screen width and 70% of its height, truncated by
        // toInt; a 1080x2340 screen gives 972x1638.
        val screenSize = AppUtils.getScreenSize(activityContext as Activity)
        val width = screenSize.first
        val height = screenSize.second

        this.window?.setLayout((width * 0.9).toInt(), (height * 0.7).toInt())

        // Loading through the application context keeps the image request independent of the
        // Activity's lifecycle.
        Glide.with(CaltanorApplication.getAppContext())
            .load(viewModelCurrentBrand?.logoUrl)
            .into(binding.logoImageView)
    }

    override fun show() {
        super.show()
        // Clearing the window background after showing leaves only the content layout's own
        // drawing visible around the dialog.
        window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
    }

    /**
     * The listener receives confirmed as it stands at this moment, before dismissal. Nothing is
     * invoked when onResult is null.
     */
    fun notifyResultAndDismiss() {
        this.onResult?.invoke(confirmed)
        dismiss()
    }

    private fun onDeliveryOptionSelect(brandId: Int) {
        // A non-cancelable InfoDialog is kept in DialogHolder so that later handlers can close it
        // through the same holder. It is shown only while the Activity is not finishing, because
        // adding a window to a finishing Activity fails.
        DialogHolder.dialog = InfoDialog(this@AddressDialog.activityContext, null, 3)
        DialogHolder.dialog?.setCancelable(false)
        if (!(activityContext as Activity).isFinishing)
            DialogHolder.dialog?.show()
        val handler = BrandMarketsCallback(this)

        // The fetched markets go to BrandMarketsCallback, which holds a reference to this dialog.
        ApiClient.fetchMarkets(brandId, handler)
    }

    /**
     * Branches on the market count. Exactly one market goes straight to selectDeliveryMethod
     * without closing the loading dialog. Two or more open a chooser. A null or empty list falls
     * back to the stored neighborhoods or, if there are none, to an unavailable-link toast.
     */
    fun showMarketChoices(markets: List<Market>?) {
        //let's show the new selector or just request information
        if (markets != null && markets.isNotEmpty()) {
            if (markets.size == 1) {
                val market = markets.first()
                selectDeliveryMethod(market)
            } else {
                if (DialogHolder.dialog?.isShowing == true) DialogHolder.dialog?.dismiss()
                //build one row per market
                val list: MutableList<Map<String, String?>> = ArrayList(markets.size)
                for (market in markets) {
                    val item: Map<String, String?> = mapOf(
                        "id" to market.id,
                        "name" to market.name,
                        "address" to market.drivethruAddress?.scheduleFormattedAddress()
                    )
                    list.add(item)
                }
                val from = arrayOf(
                    "name",
                    "address"
                )
                val to = intArrayOf(R.id.title, R.id.subtitle)
                val simpleAdapter = SimpleAdapter(
                    this@AddressDialog.activityContext,
                    list,
                    R.layout.custom_hint_spinner_item_layout,
                    from,
                    to
                )
                // Rows are built in the same order as markets, so the tapped index `which` maps
                // straight back to markets[which] for MarketChoiceCallback.
                val onMarketChosen = MarketChoiceCallback(this)
                // The chooser is cancelable and has no cancel listener, so backing out just closes
                // it and leaves this dialog open.
                if (!(activityContext as Activity).isFinishing) {
                    AlertDialog.Builder(
                        this@AddressDialog.activityContext,
                        R.style.AppCompatAlertDialogStyle
                    )
                        .setTitle("Selecione um mercado para fazer seu pedido:")
                        .setAdapter(simpleAdapter) { _: DialogInterface, which: Int -> onMarketChosen(markets[which]) }
                        .setCancelable(true)
                        .show()
                }
            }
        } else {
            if (DialogHolder.dialog?.isShowing == true) DialogHolder.dialog?.dismiss()
            // Each neighborhood is listed through toString(), while the original object at the
            // tapped index is what NeighborhoodChoiceCallback receives.
            if (ClientAddresss.Companion.singleton.neighborhoods.isNotEmpty()) {
                //present the neighborhood choice
                val neighborhoods = ClientAddresss.Companion.singleton.neighborhoods
                val title = activityContext.getString(R.string.bairros)
                val onNeighborhoodChosen = NeighborhoodChoiceCallback(this)
                if (!(activityContext as Activity).isFinishing) {
                    val builder = AlertDialog.Builder(
                        this@AddressDialog.activityContext,
                        R.style.AppCompatAlertDialogStyle
                    )
                        .setTitle(title)
                    val adapter = ArrayAdapter<String>(
                        activityContext,
                        android.R.layout.select_dialog_singlechoice
                    )
                    for (neighborhood in neighborhoods) {
                        adapter.add(neighborhood.toString())
                    }
                    builder
                        .setAdapter(adapter) { _: DialogInterface, which: Int -> onNeighborhoodChosen(neighborhoods[which]) }
                        .setCancelable(true)
                        .show()
                }
            } else {
                // Any earlier toast is cancelled and replaced in ToastHolder, so repeated failures
                // do not stack long toasts.
                ToastHolder.toast?.cancel()
                ToastHolder.toast = null
                val toast = Toast.makeText(
                    this@AddressDialog.activityContext,
                    activityContext.getString(R.string.mercadoLinkIndisponivel),
                    Toast.LENGTH_LONG
                )
                ToastHolder.toast = toast
                toast?.show()
            }

        }
    }

    /**
     * Only DELIVERY sends the stored CEP and neighborhood id; any other type sends null for both.
     * A market without an id is requested as "0". The brand is read with !!, so a stored brand is
     * required before calling this.
     */
    fun requestDeliveryMethods(
        deliveryType: DeliveryType = DeliveryType.DELIVERY,
        declaredCNPJ: String? = null,
        personType: PersonType? = null,
        market: Market
    ) {
        val cep = if (deliveryType == DeliveryType.DELIVERY) ClientAddresss.Companion.singleton.cep else null
        val neighborhoodId = if (deliveryType == DeliveryType.DELIVERY) ClientAddresss.Companion.singleton.neighborhoodId else null
        val marketId = market.id ?: "0"
        val brand = viewModelCurrentBrand!!
        DialogHolder.dialog = InfoDialog(this@AddressDialog.activityContext, null, 3)
        DialogHolder.dialog?.setCancelable(false)
        if (!(activityContext as Activity).isFinishing)
            DialogHolder.dialog?.show()
        // Closes the loading dialog first. A non-empty list without an error is auto-selected when
        // it has exactly one method and the brand sets shouldSkipDeliveryMethodsModal; otherwise
        // the list goes to DeliveryMethodsDialog. An error, a null list or an empty list all lead
        // to the error toast.
        val handler: (List<DeliveryMethod>?, String?) -> Unit = { methods, error ->
            if (DialogHolder.dialog?.isShowing == true) DialogHolder.dialog?.dismiss()
            if (error == null && methods != null && methods.isNotEmpty()) {
                if (methods.size == 1 && brand.shouldSkipDeliveryMethodsModal) {
                    val method = methods.first()
                    CurrentOrder.Companion.instance.deliveryMethod = method
                    // Example: a single method with needsFullAdress false stores the market and
                    // ends this dialog with the current confirmed value. When needsFullAdress is
                    // true, the user is asked for street and number instead.
                    if (method.needsFullAdress) {
                        showAddressDialog(market)
                    } else {
                        BrandRepository.market = market
                        // Persisting the market as JSON under CURRENT_MARKET_V7 lets
                        // getCurrentMarket restore it whenever BrandRepository.market is null.
                        CaltanorApplication.getDatabase().putString("CURRENT_MARKET_V7", Gson().toJson(market))
                        notifyResultAndDismiss()
                    }
                } else {
                    val deliveryMethodsDialog = DeliveryMethodsDialog(
                        methods,
                        market.id ?: "",
                        DeliveryMethodSelectedCallback(this, market)
                    )
                    // This cast requires an AppCompatActivity, because DeliveryMethodsDialog is
                    // shown through the support fragment manager.
                    val fragmentManager = (activityContext as AppCompatActivity).supportFragmentManager
                    deliveryMethodsDialog.show(fragmentManager, deliveryMethodsDialog.tag)
                }
            } else {
                ToastHolder.toast?.cancel()
                ToastHolder.toast = null
                val toast = Toast.makeText(
                    activityContext,
                    "Ocorreram erros ao consultar o valor da entrega.",
                    Toast.LENGTH_LONG
                )
                ToastHolder.toast = toast
                toast?.show()
            }
        }

        ApiClient.fetchDeliveryMethods(
            marketId,
            deliveryType,
            neighborhoodId,
            cep,
            personType?.stringValue,
            declaredCNPJ,
            handler
        )
    }

    /**
     * Collects street and number for the given market; the positive button hands both fields, this
     * dialog and the market to ProfileSaveClickListener.
     */
    fun showAddressDialog(market: Market) {

        val dialog = AlertDialog.Builder(activityContext, R.style.AppCompatAlertDialogStyle)
        // The street ("Rua") and the number ("Número") go to ProfileSaveClickListener in that
        // order.
        val streetEditText = EditText(activityContext).apply {
            hint = "Rua"

        }
        val numberEditText = EditText(activityContext).apply {
            hint = "Número"


        }

        dialog
            .setTitle("Informações adicionais")
            .setMessage("Digite os dados do seu endereço")

        val layout = LinearLayout(activityContext).apply {
            orientation = LinearLayout.VERTICAL
            // A non-empty stored street is pre-filled and becomes read-only unless canEditStreet
            // is true. Otherwise the street field stays empty and editable.
            if (ClientAddresss.Companion.singleton.street != null && ClientAddresss.Companion.singleton.street!!.isNotEmpty()) {
                streetEditText.setText(ClientAddresss.Companion.singleton.street)
                streetEditText.isEnabled = ClientAddresss.Companion.singleton.canEditStreet

            }
            addView(streetEditText)
            addView(numberEditText)


        }
        dialog.setPositiveButton(
            activityContext.getString(R.string.continue_label),
            ProfileSaveClickListener(streetEditText, numberEditText, this, market)
        )
        val alertDialog = dialog.create()
        val padding = AppUtils.dpToPx(8, activityContext)
        // The view and its spacing are set on the created AlertDialog before show, giving 8 dp on
        // every side.
        alertDialog.setView(layout, padding, padding, padding, padding)
        alertDialog.show()
    }

    /**
     * The routes are exclusive and checked in this order. A document restriction opens
     * DeliveryTypeDialog, and a person-type restriction asks for the person type. Otherwise
     * methods are requested directly as DELIVERY with no document or person type. A market with
     * both restriction flags only gets the document dialog.
     */
    fun selectDeliveryMethod(market: Market) {
        if (market.restrictDeliveryMethodsByDocument) {
            val deliveryType = DeliveryType.DELIVERY
            val cpfDialog = DeliveryTypeDialog(
                this@AddressDialog.activityContext, DeliveryTypeCallback(
                    this@AddressDialog, deliveryType, market
                )
            )

            cpfDialog.show()
        } else if (market.restrictDeliveryMethodsByPersonType) {
            askPersonType(DeliveryType.DELIVERY, market)
        } else {
            // The cart's dirty flag is false on this route, as for a physical person in
            // askPersonType; only the juridical choice sets it true.
            CartManager.getInstance().dirty = false
            requestDeliveryMethods(market = market)
        }
    }

    /**
     * Fills BrandRepository.brand lazily from the default preferences file (package name plus
     * "_preferences") under CURRENT_BRAND_V7. An empty value returns null without caching, and a
     * parse failure leaves the cache null, so later calls read preferences again. Once a brand is
     * cached, preferences are not read again.
     */
    val viewModelCurrentBrand: Brand?
        get() {
            if (BrandRepository.brand == null) {
                try {
                    val sharedPref = CaltanorApplication.getAppContext().let { ctx ->
                        ctx.getSharedPreferences(
                            ctx.packageName + "_preferences",
                            Context.MODE_PRIVATE
                        )
                    }
                    val jsonValue = sharedPref.getString("CURRENT_BRAND_V7", "") ?: ""
                    if (jsonValue.isEmpty())
                        return null
                    BrandRepository.brand = Gson().fromJson(
                        sharedPref.getString("CURRENT_BRAND_V7", "") ?: "", Brand::class.java
                    )
                } catch (exception: Exception) {

                    BrandRepository.brand = null
                }
            }
            return BrandRepository.brand
        }

    /**
     * The positive button picks JURIDICAL and the negative picks PHYSICAL. Both request delivery
     * methods for the given type and differ only in the cart's dirty flag. Cancelling the prompt
     * requests nothing.
     */
    fun askPersonType(
        deliveryType: DeliveryType,
        market: Market
    ) {
        val message = activityContext.getString(R.string.person_type_ask_message)
        val juridical = activityContext.getString(R.string.juridical_person)
        val physical = activityContext.getString(R.string.physical_person)
        if (!(activityContext as Activity).isFinishing) {
            AlertDialog.Builder(
                this@AddressDialog.activityContext,
                R.style.AppCompatAlertDialogStyle
            )
                .setTitle(message)
                .setMessage(null)
                .setPositiveButton(juridical) { dialog: DialogInterface, _: Int ->
                    CartManager.getInstance().dirty = true
                    requestDeliveryMethods(
                        deliveryType,
                        personType = PersonType.JURIDICAL,
                        market = market
                    )
                }
                .setNegativeButton(physical) { dialog: DialogInterface, _: Int ->
                    CartManager.getInstance().dirty = false
                    requestDeliveryMethods(
                        deliveryType,
                        personType = PersonType.PHYSICAL,
                        market = market
                    )
                }
                .create()
                .show()
            // The announcement is attempted only when the prompt was shown, and any exception from
            // it is printed, so it cannot stop the flow.
            try {
                AppUtils.announce(activityContext, null)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * Shows the loading dialog and looks up markets for the configured brand. In the callback, an
     * error gives a connection toast. A non-empty list that does not contain the current market's
     * id raises the different-market warning, whose go-to-your-market button sets confirmed and
     * then continues to showMarketChoices. Every other result goes straight to showMarketChoices,
     * which also handles null or empty lists.
     */
    fun findMarketsByCep(cep: String?, neighborhoodId: Int?) {
        val callback: (List<Market>?, String?) -> Unit = callback@{ markets, error ->
            if (DialogHolder.dialog?.isShowing == true) DialogHolder.dialog?.dismiss()

            if (error != null) {
                ToastHolder.toast?.cancel()
                ToastHolder.toast = null
                val toast = Toast.makeText(
                    activityContext,
                    activityContext.getString(R.string.problemasInternet),
                    Toast.LENGTH_LONG
                )
                ToastHolder.toast = toast
                toast?.show()
            } else {
                if (markets != null && markets.isNotEmpty()) {
                    var isInAreaMarket = false
                    if (markets.isNotEmpty()) {
                        markets.forEach {
                            // With no current market, the comparison is against "", so only a
                            // market whose id is "" counts as in the area. For example, a stored
                            // id "m1" against results "m2" and "m3" raises the warning.
                            if (it.id == (getCurrentMarket()?.id ?: "")) {
                                isInAreaMarket = true
                                // return@forEach only moves on to the next market; the loop still
                                // visits every element, which leaves the result the same.
                                return@forEach
                            }
                        }
                    }
                    if (!isInAreaMarket) {
                        showDifferentMarketWarning(
                            DeliveryType.DELIVERY, {
                                showMarketChoices(markets)
                            },
                        )
                        return@callback
                    }
                    showMarketChoices(markets)
                } else {
                    showMarketChoices(markets)
                }
            }
        }
        DialogHolder.dialog = InfoDialog(this@AddressDialog.activityContext, null, 3)
        DialogHolder.dialog?.setCancelable(false)
        if (!(activityContext as Activity).isFinishing)
            DialogHolder.dialog?.show()
        // The brand id comes from AppConfigHolder's config rather than viewModelCurrentBrand, and
        // that config must be non-null here.
        val brandId = AppConfigHolder.getInstance().config!!.brandId

        ApiClient.findMarkets(
            cep,
            neighborhoodId,
            brandId,
            callback
        )
    }

    /**
     * Follows the same lazy pattern as viewModelCurrentBrand, but reads the application database
     * key that requestDeliveryMethods writes. An empty stored value returns null without caching.
     */
    private fun getCurrentMarket(): Market? {
        if (BrandRepository.market == null) {
            try {
                val sharedPref = CaltanorApplication.getDatabase()
                if (sharedPref.getString("CURRENT_MARKET_V7").isEmpty())
                    return null
                BrandRepository.market = Gson().fromJson(
                    sharedPref.getString("CURRENT_MARKET_V7"), Market::class.java
                )
            } catch (exception: Exception) {
                BrandRepository.market = null
            }
        }

        return BrandRepository.market
    }

    /**
     * The message depends on fromDeepLink and mode. With fromDeepLink true and DELIVERY, for
     * example, it is different_deeplink_delivery_market_warning, and any other mode leaves it
     * empty. The positive label reads select-another-market for DRIVETHRU and change-CEP
     * otherwise, and that button runs requestingConfirmationAction only when one is given. The
     * negative button sets confirmed before running requestingGoBackMarketsAction.
     */
    fun showDifferentMarketWarning(
        mode: DeliveryType,
        requestingGoBackMarketsAction: () -> Unit,
        requestingConfirmationAction: (() -> Unit)? = null,
    ) {
        var message = ""
        val ctx = activityContext
        if (fromDeepLink && mode == DeliveryType.DRIVETHRU) {
            message = ctx.getString(R.string.different_deeplink_drivethru_market_warning)
        } else if (fromDeepLink && mode == DeliveryType.DELIVERY) {
            message = ctx.getString(R.string.different_deeplink_delivery_market_warning)
        } else if (!fromDeepLink && mode == DeliveryType.DRIVETHRU) {
            message = ctx.getString(R.string.different_default_drivethru_market_warning)
        } else if (!fromDeepLink && mode == DeliveryType.DELIVERY) {
            message = ctx.getString(R.string.different_default_delivery_market_warning)
        }
        val positiveButtonMessage = if (mode == DeliveryType.DRIVETHRU)
            ctx.getString(R.string.select_another_market)
        else ctx.getString(R.string.change_cep)
        val title = ctx.getString(R.string.different_market)
        val closeButtonMessage = ctx.getString(R.string.go_to_your_market)
        if (!(activityContext as Activity).isFinishing) {
            val builder =
                AlertDialog.Builder(
                    ctx,
                    R.style.AppCompatAlertDialogStyle
                )
            builder
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(
                    positiveButtonMessage
                ) { _: DialogInterface, _: Int -> requestingConfirmationAction?.invoke() }
                .setNegativeButton(
                    closeButtonMessage
                ) { _: DialogInterface, _: Int ->
                    confirmed = true
                    requestingGoBackMarketsAction()
                }
                .create()
                .show()
            // The warning text is announced after the dialog is shown, and any exception from the
            // announcement is only printed.
            try {
                AppUtils.announce(ctx, message)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }

    }


}
