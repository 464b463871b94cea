package app.delivery

import android.app.Dialog
import android.content.Context
import com.caltanor.core.model.OperatingTime

/**
 * Dialog for picking a delivery window: its confirm button (ActionClickListener) hands the selected
 * window to the callback and closes the dialog.
 */
class OperatingTimeDialog(context: Context) : Dialog(context) {
    var callback: ((OperatingTime) -> Unit)? = null
    var selected: OperatingTime? = null
}
