// Stands in for vvalidator's form builder (com.afollestad:vvalidator, not served here).
package com.afollestad.vvalidator

import android.app.Activity
import com.afollestad.vvalidator.form.Form

/**
 * Builds the validation form of this activity; Java calls it as FormsKt.form(activity, builder).
 * Call it after setContentView: fields and submit buttons are found by id.
 */
fun Activity.form(builder: Form.() -> Unit): Form = Form(this).apply(builder)
