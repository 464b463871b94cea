// Stands in for input-mask-android's MaskedTextChangedListener (com.redmadrobot:input-mask-android,
// not served here), built on app.text.scan.TextPattern.
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.text.caret.CaretText
import app.text.scan.TextPattern

/**
 * Added to its EditText with addTextChangedListener, formats the text with the mask (such as
 * "[00000]-[000]") as it is typed or set, and keeps the caret after the typed character.
 */
class MaskedTextChangedListener(format: String, private val field: EditText) : TextWatcher {

    private val mask = TextPattern(format, emptyList())
    private var formatted: CaretText? = null
    private var replacing = false

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (replacing) return
        val direction = if (count == 0 && before > 0) CaretText.Direction.Backward else CaretText.Direction.Forward
        formatted = mask.format(CaretText(s.toString(), start + count, direction)).text
    }

    override fun afterTextChanged(s: Editable) {
        val result = formatted ?: return
        if (replacing) return
        formatted = null
        if (s.toString() != result.text) {
            replacing = true
            s.replace(0, s.length, result.text)
            replacing = false
        }
        field.setSelection(minOf(result.caret, field.text.length))
    }
}
