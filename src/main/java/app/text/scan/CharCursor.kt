/*
 * Walks a CaretText one character at a time from a mutable position. hasMore and isAtBoundary
 * compare that position with the caret, taking the text's direction into account. nextChar reads
 * on past the caret, up to the end of the text, and returns null once the text is used up.
 */
package app.text.scan

import app.text.caret.CaretText

open class CharCursor(
    val source: CaretText,
    var position: Int = 0,
) {
    open fun hasMore(): Boolean = position < source.caret

    open fun isAtBoundary(): Boolean =
        when (source.direction) {
            is CaretText.Direction.Forward -> position < source.caret
            is CaretText.Direction.Backward -> position <= source.caret ||
                (position == 0 && source.caret == 0)
            else -> throw NoWhenBranchMatchedException()
        }

    open fun nextChar(): Char? {
        return if (position < source.text.length) {
            source.text.toCharArray()[position++]
        } else null
    }
}
