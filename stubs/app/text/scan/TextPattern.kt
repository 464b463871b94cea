// Stands in for input-mask-android's Mask (not served here): the formatter of the mask
// replacement (com.redmadrobot.inputmask); CompiledPattern is its right-to-left form.
package app.text.scan

import app.text.caret.CaretText
import app.text.caret.PatternRule

/**
 * Formats text with a mask such as "[00000]-[000]": inside [..] each character is an input place
 * ("0" takes a digit, a PatternRule's character takes its set), outside them characters are
 * literals put into the text. Input that does not fit its place is dropped; formatting stops
 * where the input ends.
 */
open class TextPattern(format: String, flags: List<PatternRule>) {

    /** text: the formatted text and caret; value: the input characters kept; weight: their count. */
    class Result(val text: CaretText, val value: String, val weight: Int, val complete: Boolean)

    // One place per mask character: its rule, or null for a literal.
    private val places = ArrayList<Pair<Char, PatternRule?>>()

    init {
        val rules = flags + PatternRule('0', "0123456789")
        var inBlock = false
        for (c in format) {
            when (c) {
                '[' -> inBlock = true
                ']' -> inBlock = false
                else -> places += c to (if (inBlock) rules.firstOrNull { it.character == c } else null)
            }
        }
    }

    open fun format(input: CaretText): Result {
        val cursor = createCursor(input)
        val text = StringBuilder()
        val value = StringBuilder()
        var caret = input.caret
        var place = 0
        while (place < places.size) {
            val c = input.text.getOrNull(cursor.position) ?: break
            val (literal, rule) = places[place]
            if (rule == null) {
                text.append(literal)
                place++
                // A literal typed by the user is taken as it; else it is inserted before c.
                if (c == literal) cursor.nextChar() else if (cursor.isAtBoundary()) caret++
            } else if (c in rule.characterSet) {
                text.append(c)
                value.append(c)
                place++
                cursor.nextChar()
            } else {
                if (cursor.hasMore()) caret--
                cursor.nextChar()
            }
        }
        return Result(CaretText(text.toString(), caret.coerceIn(0, text.length), input.direction), value.toString(), value.length, place == places.size)
    }

    open fun createCursor(input: CaretText): CharCursor = CharCursor(input)
}
