package app.ui.clicks

import androidx.fragment.app.Fragment

/** A fragment with a panel that UiActionRunnable (tag 3) refreshes; what the panel shows is not in the source. */
open class PanelFragment : Fragment() {
    fun refreshPanel() {
    }
}
