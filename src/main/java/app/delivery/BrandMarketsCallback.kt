package app.delivery

import android.widget.Toast
import caltanor.fgl.com.donadecasa.R
import com.caltanor.core.model.Market
import dialogs.DialogHolder
import services.ToastHolder

/** The brand's drive-thru markets for AddressDialog: listed like the CEP search's markets. */
class BrandMarketsCallback(private val dialog: AddressDialog) : (List<Market>?, String?) -> Unit {
    override fun invoke(markets: List<Market>?, error: String?) {
        if (DialogHolder.dialog?.isShowing == true) DialogHolder.dialog?.dismiss()
        if (error != null) {
            ToastHolder.toast?.cancel()
            val toast = Toast.makeText(dialog.activityContext, dialog.activityContext.getString(R.string.problemasInternet), Toast.LENGTH_LONG)
            ToastHolder.toast = toast
            toast.show()
        } else {
            dialog.showMarketChoices(markets)
        }
    }
}
