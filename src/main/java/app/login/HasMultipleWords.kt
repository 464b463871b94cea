/*
 * Accepts an EditText whose text holds at least two non-blank space-separated words.
 */
package app.login

import android.widget.EditText

object HasMultipleWords : (EditText) -> Boolean {

    override fun invoke(field: EditText): Boolean {
        return field.text.split(" ").filter {
            it.trim().isNotEmpty()
        }.size >= 2
    }
}
