/*
 * Applies a TextPattern to text read backwards. The mask is reversed once, at construction. format
 * then reverses the input, runs the base formatting, and reverses the resulting text and value
 * back, keeping the weight and the completeness flag unchanged. Scanning uses a ScanCursor in
 * place of the base cursor.
 */
package app.text.scan

import app.text.caret.CaretText
import app.text.caret.PatternRule
import app.util.MaskFormats

class CompiledPattern(
    pattern: String,
    flags: List<PatternRule>,
) : TextPattern(MaskFormats.reversedFormat(pattern), flags) {

    override fun format(input: CaretText): TextPattern.Result {
        val result = super.format(input.reversed())

        return TextPattern.Result(
            result.text.reversed(),
            result.value.reversed().toString(),
            result.weight,
            result.complete,
        )
    }

    override fun createCursor(input: CaretText): CharCursor = ScanCursor(input)

    companion object {

        @JvmField
        val EMPTY: CompiledPattern? = null

        @JvmField
        val cache: MutableMap<String, CompiledPattern> = HashMap()
    }
}
