// Stands in for input-mask-android's RTLCaretStringIterator (not served here): the cursor of
// CompiledPattern, part of the mask replacement (com.redmadrobot.inputmask).
package app.text.scan

import app.text.caret.CaretText

/** On reversed text, a literal inserted at the caret itself also moves the caret. */
class ScanCursor(source: CaretText) : CharCursor(source) {

    override fun isAtBoundary(): Boolean = position <= source.caret
}
