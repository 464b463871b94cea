package app.delivery

import android.app.Activity
import android.widget.SimpleAdapter
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.cart.CartManager
import caltanor.fgl.com.donadecasa.R
import com.caltanor.core.enums.DeliveryType
import com.caltanor.core.model.Market
import dialogs.DialogHolder
import services.ToastHolder

/**
 * The brand's drive-thru markets for AddressDialog (as DrivethruHandler/MarketSelectedLambda for the address
 * screen): one market is taken at once, several open the chooser (name and drive-thru address); the chosen
 * market asks for the document or person type when it restricts them, then lists its drive-thru methods.
 */
class BrandMarketsCallback(private val dialog: AddressDialog) : (List<Market>?, String?) -> Unit {
    override fun invoke(markets: List<Market>?, error: String?) {
        if (DialogHolder.dialog?.isShowing == true) DialogHolder.dialog?.dismiss()
        val context = dialog.activityContext
        if (error != null || markets.isNullOrEmpty()) {
            ToastHolder.toast?.cancel()
            val message = if (error != null) R.string.problemasInternet else R.string.mercadoLinkIndisponivel
            val toast = Toast.makeText(context, context.getString(message), Toast.LENGTH_LONG)
            ToastHolder.toast = toast
            toast.show()
        } else if (markets.size == 1) {
            select(markets.first())
        } else if (!(context as Activity).isFinishing) {
            val rows = markets.map { mapOf("id" to it.id, "name" to it.name, "address" to it.drivethruAddress?.scheduleFormattedAddress()) }
            val adapter = SimpleAdapter(context, rows, R.layout.custom_hint_spinner_item_layout, arrayOf("name", "address"), intArrayOf(R.id.title, R.id.subtitle))
            AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle)
                .setTitle("Selecione um mercado para fazer seu pedido:")
                .setAdapter(adapter) { _, which -> select(markets[which]) }
                .setCancelable(true)
                .show()
        }
    }

    private fun select(market: Market) {
        if (market.restrictDeliveryMethodsByDocument) {
            DeliveryTypeDialog(dialog.activityContext, DeliveryTypeCallback(dialog, DeliveryType.DRIVETHRU, market)).show()
        } else if (market.restrictDeliveryMethodsByPersonType) {
            dialog.askPersonType(DeliveryType.DRIVETHRU, market)
        } else {
            CartManager.getInstance().dirty = false
            dialog.requestDeliveryMethods(DeliveryType.DRIVETHRU, market = market)
        }
    }
}
