/*
 * An Observer on the orders list. Each row action is built from this OrdersActivity, so a tap
 * opens the review dialog, the detail screen or the chat on that activity. The static DialogHolder
 * slot is checked first, because it also holds the loading dialogs that LoadReviewQuestions and
 * UpdateDeliveryTime put there.
 */
package app.orders.actions;

import adapters.OrderAdapter;

import android.app.Dialog;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.caltanor.core.orders.activities.OrdersActivity;

import caltanor.fgl.com.donadecasa.databinding.OrdersActivityBinding;

import java.util.List;

import caltanor.fgl.com.donadecasa.R;

import dialogs.DialogHolder;

import kotlin.jvm.internal.Intrinsics;

/**
 * Receives the loaded orders, dismisses the progress dialog and either
 * shows the orders in the list or a 'no orders' message.
 */
public final class OrdersLoadedListener implements androidx.lifecycle.Observer {

    public final OrdersActivity activity;

    /**
     * Forwarded unchanged to each OrderAdapter built here.
     */
    public final boolean showActions;

    public OrdersLoadedListener(OrdersActivity ordersActivity, boolean showActions) {
      activity = ordersActivity;
      this.showActions = showActions;
    }

    @Override
    public final void onChanged(Object orders) {
      OrdersActivity ordersActivity = activity;
      boolean showActions = this.showActions;
      // The observed value must be a non-null List, because isEmpty is called on it directly.
      List list = (List) orders;
      Intrinsics.checkNotNullParameter(ordersActivity, "ordersActivity");
      Dialog dialog = DialogHolder.dialog;
      // The dialog is dismissed only while it is showing, and the reference stays in DialogHolder.
      if (dialog != null && dialog.isShowing()) {
        Dialog current = DialogHolder.dialog;
        if (current != null) {
          current.dismiss();
        }
      }
      if (list.isEmpty()) {
        // An empty list shows a Snackbar and drops the adapter, so no earlier rows stay.
        ordersActivity.binding.recyclerView.setAdapter(null);
        // LENGTH_INDEFINITE keeps the message up until it is dismissed or replaced.
        Snackbar.make(ordersActivity.findViewById(R.id.containerPedidos), ordersActivity.getText(R.string.naoFezPedidos), Snackbar.LENGTH_INDEFINITE).show();
      } else {
        // One adapter is built per update, holding the three row callbacks and the showActions
        // flag.
        OrderAdapter adapter = new OrderAdapter(list,
            new OpenReviewDialog(ordersActivity), new OpenOrderDetail(ordersActivity),
            new OpenChat(ordersActivity), showActions);
        OrdersActivityBinding binding = ordersActivity.binding;
        // binding is re-read and null-checked before each use, and an unset binding throws the
        // uninitialized-property exception.
        if (binding == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        } else {
          // A fresh vertical, non-reversed LinearLayoutManager is set on every non-empty update.
          binding.recyclerView.setLayoutManager(new LinearLayoutManager(ordersActivity, RecyclerView.VERTICAL, false));
          OrdersActivityBinding currentBinding = ordersActivity.binding;
          if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
          } else {
            currentBinding.recyclerView.setAdapter(adapter);
          }
        }
      }
    }

}
