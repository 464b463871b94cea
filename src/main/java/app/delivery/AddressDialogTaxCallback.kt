/*
 * Takes the estimated fee, the round-trip fee and an error from the fee request. The progress
 * dialog is closed first. An error ends in a toast. Otherwise a yes/no dialog shows the fees, with
 * the service tax added when the market asks for it. A yes writes the fees to CurrentOrder's
 * method, stores the market in memory and under CURRENT_MARKET_V7, then ends AddressDialog.
 */
package app.delivery

import android.app.Activity
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.brand.BrandRepository
import app.locator.AppUtils
import app.locator.CaltanorApplication
import caltanor.fgl.com.donadecasa.R
import com.caltanor.core.model.Market
import com.caltanor.core.singletons.CurrentOrder
import com.google.gson.Gson
import dialogs.DialogHolder
import formatting.CurrencyFormat
import services.ToastHolder

/**
 * The fee estimated for the street and number typed in AddressDialog (as DeliveryTaxDialogHandler
 * for the address screen): accepted, the fees go on the order's method, the market is stored and
 * the dialog closes with its result.
 */
class AddressDialogTaxCallback(
    private val market: Market,
    private val dialog: AddressDialog
) : (Double, Double, String?) -> Unit {
    override fun invoke(tax: Double, roundTrip: Double, error: String?) {
        if (DialogHolder.dialog?.isShowing == true) DialogHolder.dialog?.dismiss()
        val context = dialog.activityContext
        // On an error no fee is written and AddressDialog stays open.
        if (error != null) {
            ToastHolder.toast?.cancel()
            val toast = Toast.makeText(context, "Ocorreram problemas ao estimar o valor da sua entrega.", Toast.LENGTH_LONG)
            ToastHolder.toast = toast
            toast.show()
            return
        }
        val method = CurrentOrder.Companion.instance.deliveryMethod
        // The label is both the dialog title and the first value in the message.
        val label = if (method?.isDrivethru == true) "taxa de Retirada" else "taxa de entrega"
        // Example: tax 5.0, service 2.0 and shouldSumServiceWithDeliveryTax give a shown fee of
        // 7.0, while only 5.0 is later stored on the method.
        val service = if (market.shouldSumServiceWithDeliveryTax) market.serviceTax else 0.0
        // A positive round trip picks the two-fee message, with the round trip shown first.
        val message = if (roundTrip > 0.0) {
            context.getString(R.string.round_trip_full_address_tax_message, label, CurrencyFormat.format(roundTrip + service), CurrencyFormat.format(tax + service))
        } else {
            context.getString(R.string.tax_full_address_tax_message, label, CurrencyFormat.format(tax + service))
        }
        // A finishing activity cannot show a dialog, so nothing is applied or announced.
        if ((context as Activity).isFinishing) return
        AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle)
            .setTitle(label)
            .setMessage(message)
            .setPositiveButton(R.string.yes) { _, _ ->
                method?.tax = tax
                // The round trip is written only when positive; otherwise the method keeps its
                // earlier value.
                if (roundTrip > 0.0) method?.roundTrip = roundTrip
                BrandRepository.market = market
                CaltanorApplication.getDatabase().putString("CURRENT_MARKET_V7", Gson().toJson(market))
                dialog.notifyResultAndDismiss()
            }
            .setNegativeButton(R.string.no, null)
            .create()
            .show()
        // The message is announced while the dialog is open; a failure is only logged, so the
        // dialog stays.
        try {
            AppUtils.announce(context, message)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}
