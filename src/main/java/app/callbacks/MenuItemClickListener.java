/*
 * Popup-menu click handler shared by two screens, selected by which constructor was used. Kind 0
 * holds a ProductsActivity and turns the clicked title into a sort code. Kind 1 holds an
 * OrderDetailActivity and opens a dialog offering to change the delivery time or cancel the order.
 * Both branches return true, which marks the click as handled.
 */
package app.callbacks;

import android.view.MenuItem;
import android.widget.PopupMenu;


import app.brand.DialogClickListener;
import app.brand.RecommendationManager;
import app.orders.actions.OpenCancelReasonDialog;
import app.orders.actions.OpenDeliveryTimeDialog;
import app.locator.AppUtils;

import com.caltanor.core.activities.ProductsActivity;
import com.caltanor.core.orders.activities.OrderDetailActivity;

import caltanor.fgl.com.donadecasa.R;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Only the constructors set this, to 0 or 1, and any value other than 0 takes the order-detail
     * branch.
     */
    public final int kind;
    public final Object target;
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int kind = this.kind;
        // Starts at 2, so the Z-A branch reuses it. For example, Menor Preço sets 3 and Maior
        // Preço sets 4.
        int sortCode = 2;
        switch (kind) {
            case 0: {
        ProductsActivity productsActivity = (ProductsActivity) this.target;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(productsActivity, "productsActivity");
                CharSequence title = item.getTitle();
                if (kotlin.jvm.internal.Intrinsics.areEqual(title, "A-Z")) {
                    sortCode = 1;
                    RecommendationManager.selectedSortCode = sortCode;
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(title, "Z-A")) {
                    RecommendationManager.selectedSortCode = sortCode;
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(title, "Menor Preço")) {
                    sortCode = 3;
                    RecommendationManager.selectedSortCode = sortCode;
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(title, "Maior Preço")) {
                    sortCode = 4;
                    RecommendationManager.selectedSortCode = sortCode;
                }
                productsActivity.loadMixes();
                return true;
            }
            default: {
        OrderDetailActivity orderDetailActivity = (OrderDetailActivity) this.target;

        
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(orderDetailActivity, "orderDetailActivity");
        
        String cancelOrderText = orderDetailActivity.getString(R.string.cancel_order_dialog_text);
        String changeDeliveryTime = orderDetailActivity.getString(R.string.change_delivery_time);
        String cancelOrder = orderDetailActivity.getString(R.string.cancel_order);
        OpenDeliveryTimeDialog onDeliveryTimeClick = (new OpenDeliveryTimeDialog(orderDetailActivity));
        OpenCancelReasonDialog onCancel     = (new OpenCancelReasonDialog(orderDetailActivity));
        
        // A finishing activity cannot host a new dialog window, so nothing is built or announced
        // in that case.
        if(!orderDetailActivity.isFinishing()) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(orderDetailActivity, R.style.AppCompatAlertDialogStyle);
            builder.setTitle(null);
            builder.setMessage(cancelOrderText);
            // Each button wraps its action in a DialogClickListener with its own code: 1 for the
            // delivery-time action and 2 for cancel.
            builder.setPositiveButton(changeDeliveryTime, new DialogClickListener(onDeliveryTimeClick,1));
            builder.setNegativeButton(cancelOrder, new DialogClickListener(onCancel,2));
            builder.create().show();
            // A failure while announcing is only logged, so it does not affect the dialog that is
            // already shown.
            try {
                AppUtils.announce(orderDetailActivity, cancelOrderText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

                return true;
            }
        }
    }
    /**
     * Both constructors store the screen as an Object, and onMenuItemClick casts it back according
     * to kind.
     */
    public MenuItemClickListener(ProductsActivity activity) {
        this.kind = 0;
        this.target = activity;
    }
    public MenuItemClickListener(OrderDetailActivity activity) {
        this.kind = 1;
        this.target = activity;
    }
}
