// Stands in for input-mask-android's CaretString (not served here): the part of the mask
// replacement (com.redmadrobot.inputmask) that CharCursor and CompiledPattern use.
package app.text.caret

/** A text, the caret position in it and whether the user was typing or deleting. */
class CaretText(val text: String, val caret: Int, val direction: Direction) {

    /** The text right to left, the caret at the same place in it. */
    fun reversed(): CaretText = CaretText(text.reversed(), text.length - caret, direction)

    sealed class Direction {
        object Forward : Direction()
        object Backward : Direction()
    }
}
