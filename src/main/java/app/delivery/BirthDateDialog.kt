package app.delivery

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import caltanor.fgl.com.donadecasa.R
import com.redmadrobot.inputmask.MaskedTextChangedListener

/**
 * Asks for the birth date (dd/MM/yyyy) before an adult-only category opens. OK with a full date
 * hands it to onDate; cancelling the dialog calls onDismiss.
 */
class BirthDateDialog(
    activity: Activity,
    private val onDate: (BirthDateDialog, String) -> Any?,
    private val onDismiss: (BirthDateDialog) -> Any?
) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.birth_date_dialog)
        val dateField = findViewById<EditText>(R.id.birthDateEditText)
        dateField.addTextChangedListener(MaskedTextChangedListener("[00]/[00]/[0000]", dateField))
        setOnCancelListener { onDismiss(this) }
        findViewById<Button>(R.id.confirmButton).setOnClickListener {
            val date = dateField.text.toString()
            if (date.length == 10) {
                onDate(this, date)
            }
        }
    }
}
