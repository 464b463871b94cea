// Stands in for vvalidator's InputField (com.afollestad:vvalidator, not served here).
package com.afollestad.vvalidator.field.input

import android.widget.EditText
import com.afollestad.vvalidator.assertion.Assertion
import com.afollestad.vvalidator.assertion.input.InputAssertions
import com.afollestad.vvalidator.field.FormField

/**
 * An EditText of a form and its rules. On validation the first rule that fails (rules in the
 * order added, conditional ones only while their conditions hold) shows its description as the
 * EditText error; an optional field left empty passes.
 */
class InputField(val view: EditText, val name: String, private val optional: Boolean) : FormField<InputField>() {

    private val assertions = ArrayList<Pair<Assertion, List<() -> Boolean>>>()

    private fun <A : Assertion> add(assertion: A): A = assertion.also { assertions += it to conditions }

    fun isNotEmpty() = add(InputAssertions.NotEmptyAssertion())

    fun isEmail() = add(InputAssertions.EmailAssertion())

    fun length() = add(InputAssertions.LengthAssertion())

    fun isNumber() = add(InputAssertions.NumberAssertion())

    /** A rule of the caller's own; Java calls it assertion(description, matcher). */
    @JvmName("assertion")
    fun assert(description: String, matcher: (EditText) -> Boolean) {
        add(InputAssertions.CustomAssertion(matcher)).description(description)
    }

    internal fun validate(): Boolean {
        val failed = if (optional && view.text.isEmpty()) null else assertions.firstOrNull { (assertion, conditions) ->
            conditions.all { it() } && !assertion.isValid(view)
        }?.first
        view.error = failed?.let { it.message ?: name }
        return failed == null
    }
}
