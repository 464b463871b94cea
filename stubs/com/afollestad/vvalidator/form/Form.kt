// Stands in for vvalidator's Form (com.afollestad:vvalidator, not served here).
package com.afollestad.vvalidator.form

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.afollestad.vvalidator.field.input.InputField

/**
 * The input fields of a screen and their rules. A tap on the submit view validates every field
 * on its current text; the callback runs only when all of them pass.
 */
class Form(private val activity: Activity) {

    private val fields = ArrayList<InputField>()

    fun input(id: Int, name: String, optional: Boolean, builder: InputField.() -> Unit): InputField =
        input(activity.findViewById<EditText>(id), name, optional, builder)

    fun input(view: EditText, name: String, optional: Boolean, builder: InputField.() -> Unit): InputField =
        InputField(view, name, optional).apply(builder).also { fields += it }

    fun submitWith(id: Int, onSubmit: (FormResult) -> Unit) {
        activity.findViewById<View>(id).setOnClickListener {
            // Every field is checked, so each failing one shows its error at once.
            if (fields.map { it.validate() }.all { it }) onSubmit(FormResult())
        }
    }
}
