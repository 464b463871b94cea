package app.runnables

import android.view.View
import androidx.fragment.app.Fragment

/** A fragment with a progress spinner and message; UiActionRunnable (tag 0) hides them and clears startTime. */
open class LoadingFragment : Fragment() {
    @JvmField var startTime: Long = 0
    lateinit var spinner: View
    lateinit var message: View
}
