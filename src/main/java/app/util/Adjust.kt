package app.util

import android.content.res.Resources

/** dp in pixels of this screen, plus an offset already in pixels. */
fun adjust(dp: Int, extraOffset: Int = 0): Int =
    Math.round(dp * Resources.getSystem().displayMetrics.density) + extraOffset
