// Stands in for vvalidator's Assertion (com.afollestad:vvalidator, not served here).
package com.afollestad.vvalidator.assertion

import android.widget.EditText

/** One rule of a field, with the description shown as the field's error when it fails. */
abstract class Assertion {

    internal var message: String? = null

    fun description(description: String): Assertion = apply { message = description }

    abstract fun isValid(view: EditText): Boolean
}
