/*
 * Accepts an EditText's text as a full name when splitting on single spaces leaves at least two
 * pieces that are not blank.
 */
package app.callbacks

import android.widget.EditText

class FullNameValidator : (EditText) -> Boolean {
    // A full name needs at least two non-blank words
    override fun invoke(view: EditText): Boolean {
        val split = view.getText().split(" ")
        val filtered: MutableCollection<Any?> = ArrayList<Any?>()

        var name: String
        for (element in split) {
            name = element
            if (name.trim().length > 0) {
                filtered.add(name)
            }
        }

        // For " a  b ", the split gives "", "a", "", "b", "", so two pieces are kept and the check
        // passes.
        return filtered.size >= 2
    }
}
