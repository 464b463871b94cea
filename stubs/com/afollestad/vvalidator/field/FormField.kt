// Stands in for vvalidator's FormField (com.afollestad:vvalidator, not served here).
package com.afollestad.vvalidator.field

/** A form field; rules added inside conditional { } apply only while the condition holds. */
abstract class FormField<F : FormField<F>> {

    /** The conditions of the conditional blocks being built, outermost first. */
    protected var conditions: List<() -> Boolean> = emptyList()

    fun conditional(condition: () -> Boolean, builder: F.() -> Unit) {
        val outer = conditions
        conditions = outer + condition
        @Suppress("UNCHECKED_CAST")
        (this as F).builder()
        conditions = outer
    }
}
