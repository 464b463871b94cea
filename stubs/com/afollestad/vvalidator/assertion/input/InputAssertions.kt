// Stands in for vvalidator's InputAssertions (com.afollestad:vvalidator, not served here).
package com.afollestad.vvalidator.assertion.input

import android.util.Patterns
import android.widget.EditText
import com.afollestad.vvalidator.assertion.Assertion

/** The rules of an input field, checked on the EditText's current text. */
class InputAssertions private constructor() {

    class NotEmptyAssertion : Assertion() {
        override fun isValid(view: EditText) = view.text.isNotEmpty()
    }

    class EmailAssertion : Assertion() {
        override fun isValid(view: EditText) = Patterns.EMAIL_ADDRESS.matcher(view.text).matches()
    }

    /** Length of the text as shown, mask characters included. */
    class LengthAssertion : Assertion() {
        private var min: Int? = null
        private var max: Int? = null

        fun atLeast(length: Int) = apply { min = length }

        fun atMost(length: Int) = apply { max = length }

        fun exactly(length: Int) = apply { min = length; max = length }

        override fun isValid(view: EditText) =
            view.text.length >= (min ?: 0) && view.text.length <= (max ?: Int.MAX_VALUE)
    }

    class NumberAssertion : Assertion() {
        private var min: Long? = null

        fun atLeast(number: Long) = apply { min = number }

        override fun isValid(view: EditText): Boolean {
            val number = view.text.toString().toDoubleOrNull() ?: return false
            return min == null || number >= min!!
        }
    }

    class CustomAssertion(private val matcher: (EditText) -> Boolean) : Assertion() {
        override fun isValid(view: EditText) = matcher(view)
    }
}
