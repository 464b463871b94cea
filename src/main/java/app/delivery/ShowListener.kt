/*
 * Reacts to a bottom sheet dialog being shown by finding the Material sheet container inside it
 * and moving that container's behavior straight to the expanded state.
 */
package app.delivery

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Opens a product bottom sheet fully expanded when it shows.
 */
class ShowListener(private val sheet: BottomSheetDialogFragment) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        // The cast requires the shown dialog to be a BottomSheetDialog; any other dialog throws
        // ClassCastException.
        val container = (dialog as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        // Without a design_bottom_sheet view there is nothing to expand, and the sheet keeps its
        // default state.
        if (container != null) {
            BottomSheetBehavior.from(container).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
