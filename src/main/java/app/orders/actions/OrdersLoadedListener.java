package app.orders.actions;

import adapters.CouponSelectHandler;

import android.app.Dialog;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.caltanor.core.orders.activities.OrdersActivity;

import databinding.BannerBottomSheetBinding;

import java.util.List;

import caltanor.fgl.com.donadecasa.R;

import progress.DialogHolder;

/**
 * Receives the loaded orders, dismisses the progress dialog and either
 * shows the orders in the list or a 'no orders' message.
 */
public final class OrdersLoadedListener implements b1.m_2 {

    public final OrdersActivity activity;

    public final boolean showActions;

    public OrdersLoadedListener(OrdersActivity ordersActivity, boolean showActions) {
      activity = ordersActivity;
      this.showActions = showActions;
    }

    @Override
    public final void d(Object obj) {
      OrdersActivity ordersActivity = activity;
      boolean showActions = this.showActions;
      // A null list throws NullPointerException at isEmpty.
      List list = (List) obj;
      a0.d.g(ordersActivity, "this$0");
      // The progress dialog is dismissed only while it is showing, whatever the list holds.
      Dialog dialog = DialogHolder.dialog;
      if (dialog != null && dialog.isShowing()) {
        Dialog dialog2 = DialogHolder.dialog;
        if (dialog2 != null) {
          dialog2.dismiss();
        }
      }
      if (list.isEmpty()) {
        // An empty list only shows a Snackbar. The adapter is left untouched, so earlier rows
        // stay.
        Snackbar.j(ordersActivity.findViewById(R.id.containerPedidos), ordersActivity.getText(R.string.naoFezPedidos), -2).k();
      } else {
        // Each row gets the review, detail and chat actions. showActions is passed through
        // unchanged.
        CouponSelectHandler couponSelectHandler = new CouponSelectHandler(list,
            new OpenReviewDialog(ordersActivity), new OpenOrderDetail(ordersActivity),
            new OpenChat(ordersActivity), showActions);
        BannerBottomSheetBinding bannerBottomSheetBinding = ordersActivity.binding;
        // binding is read twice, and each read throws NullPointerException if binding is not set.
        if (bannerBottomSheetBinding == null) {
          a0.d.o("binding");
          throw null;
        } else {
          ((RecyclerView) bannerBottomSheetBinding.recyclerView).setLayoutManager(new LinearLayoutManager(1, false));
          BannerBottomSheetBinding bannerBottomSheetBinding2 = ordersActivity.binding;
          if (bannerBottomSheetBinding2 == null) {
            a0.d.o("binding");
            throw null;
          } else {
            ((RecyclerView) bannerBottomSheetBinding2.recyclerView).setAdapter(couponSelectHandler);
          }
        }
      }
    }

}
