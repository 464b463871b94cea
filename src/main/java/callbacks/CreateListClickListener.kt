/*
 * Opens a dialog that asks for a new list's name from the product page's lists dialog. The confirm
 * button gets a DialogActionListener built from the input field, the activity and the app's
 * preferences store. The cancel button uses the shared CANCEL_DETAIL dismiss listener.
 */
package callbacks

import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.callbacks.DialogActionListener
import app.callbacks.DismissClickListener
import app.locator.CaltanorApplication
import caltanor.fgl.com.donadecasa.R
import com.caltanor.core.activities.ProductDetailActivity

/**
 * "Create list" button of the lists dialog: asks the new list's name; confirming creates the list
 * with the shown product (DialogActionListener action 5).
 */
class CreateListClickListener(val activity: ProductDetailActivity, val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The layout is inflated without a parent because the dialog, not an existing view tree,
        // hosts it. The EditText is found in this same inflated view, so the confirm listener
        // holds the field the user actually types in.
        val view = LayoutInflater.from(activity).inflate(R.layout.custom_dialog, null)
        val input = view.findViewById<EditText>(R.id.editDialog)
        AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
            .setTitle(R.string.criarLista)
            .setView(view)
            .setPositiveButton(R.string.confirmar, DialogActionListener(input, activity, CaltanorApplication.getDatabase()))
            .setNegativeButton(R.string.cancelar, DismissClickListener.CANCEL_DETAIL)
            .show()
    }
}
