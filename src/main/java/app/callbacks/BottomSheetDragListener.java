/*
 * Serves as the drag listener for a view hosted by either an Activity or a bottom sheet; the host
 * is only kept, and onDrag works from the event and the view's context alone.
 */
package app.callbacks;

import android.app.Activity;
import android.view.DragEvent;
import android.view.View;

import com.caltanor.core.model.mixes.Product;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.cart.CartManager;

/**
 * The cart button as a drop target: a product dragged onto it goes into the cart.
 */
public final class BottomSheetDragListener implements View.OnDragListener {
    public final Object host;

    public BottomSheetDragListener(Activity activity) {
        this.host = activity;
    }

    public BottomSheetDragListener(BottomSheetDialogFragment sheet) {
        this.host = sheet;
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        // Only a drop whose local state is a Product adds anything, and always exactly one unit;
        // every other drag event is ignored.
        if (event.getAction() == DragEvent.ACTION_DROP && event.getLocalState() instanceof Product) {
            CartManager.Companion.getInstance().addProduct((Product) event.getLocalState(), view.getContext(), null, 1, null, null);
        }
        // Returning true for every event, including the drag start, keeps the view receiving the
        // later events, so the drop arrives at all.
        return true;
    }
}
