// Stands in for vvalidator's FormResult (com.afollestad:vvalidator, not served here).
package com.afollestad.vvalidator.form

/** Handed to a form's submit callback once every field has passed. */
class FormResult internal constructor()
