package app.ui.clicks

import androidx.fragment.app.Fragment

/** A fragment with a panel that UiActionRunnable (tag 3) refreshes; the panel shows nothing of its own. */
open class PanelFragment : Fragment() {
    fun refreshPanel() {
    }
}
