/*
 * Draws a link span in the app color with no underline. On a click, it moves the text selection
 * back to the start and then hands the click to the listener in the pair's second slot.
 */
package http

import android.text.Selection
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import caltanor.fgl.com.donadecasa.R

class ClickableLinkSpan(
        private val textView: TextView,
        private val linkClickListener: Pair<String, View.OnClickListener>
) : ClickableSpan() {

    override fun onClick(view: View) {
        val widgetText = (view as TextView).text
        // Assumes the TextView holds Spannable text; any other text type fails this cast.
        // Resetting the selection clears the highlight left by the tap.
        Selection.setSelection(widgetText as Spannable, 0)
        view.invalidate()
        linkClickListener.second.onClick(view)
    }

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.color = ContextCompat.getColor(textView.context, R.color.app_color)
        textPaint.isUnderlineText = false
    }
}
