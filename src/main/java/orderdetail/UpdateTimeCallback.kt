package orderdetail

import com.caltanor.core.model.OperatingTime
import dialogs.DialogHolder

/**
 * Ends the delivery time change: closes the progress dialog UpdateDeliveryTime showed and reports
 * whether the server accepted the new time (the error text is null then).
 */
class UpdateTimeCallback(
    val model: OrderDetailModel,
    val operatingTime: OperatingTime,
    val callBack: (Boolean) -> Unit
) : (String?) -> Unit {

    override fun invoke(error: String?) {
        DialogHolder.dialog?.let { if (it.isShowing) it.dismiss() }
        callBack(error == null)
    }
}
