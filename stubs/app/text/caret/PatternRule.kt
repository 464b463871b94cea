// Stands in for input-mask-android's Notation (not served here): part of the mask replacement
// (com.redmadrobot.inputmask) that CompiledPattern uses.
package app.text.caret

/** A character of a mask's [..] blocks and the characters it accepts at that place. */
class PatternRule(val character: Char, val characterSet: String)
