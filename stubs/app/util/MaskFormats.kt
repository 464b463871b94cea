// Stands in for input-mask-android's reversed-format helper of RTLMask (not served here): part
// of the mask replacement (com.redmadrobot.inputmask) that CompiledPattern uses.
package app.util

object MaskFormats {

    /** The mask written right to left, blocks kept whole: "[00000]-[000]" gives "[000]-[00000]". */
    @JvmStatic
    fun reversedFormat(pattern: String): String =
        pattern.reversed().map { if (it == '[') ']' else if (it == ']') '[' else it }.joinToString("")
}
