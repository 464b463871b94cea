/*
 * Handles the result of a coupon load for DiscountsActivity, which arrives as a list plus an error
 * string, and first closes any showing dialog held in DialogHolder. On success each coupon is
 * wrapped in a CouponItem, and the activity's couponItems are replaced and bound to a vertical
 * CouponAdapter. An error, or no coupons, is shown instead as a long toast through the shared
 * ToastHolder slot.
 */
package app.callbacks;

import android.app.Dialog;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltanor.core.activities.DiscountsActivity;
import com.caltanor.core.model.Coupon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import adapters.CouponAdapter;
import app.adapters.CouponItem;
import caltanor.fgl.com.donadecasa.databinding.DiscountsActivityBinding;
import dialogs.DialogHolder;
import services.ToastHolder;

public final class DiscountsLoadHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final DiscountsActivity activity;

    @Override
    public Object invoke(Object couponsArg, Object errorArg) {
        List list = (List) couponsArg;
        String error = (String) errorArg;
        Dialog dialog = DialogHolder.dialog;
        if (dialog != null && dialog.isShowing()) {
            dialog = DialogHolder.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        // Success needs no error and a non-empty list. An error wins even if a list arrives with
        // it, and a null or empty list without an error falls through to the no-coupons toast.
        if (error == null && list != null && (!list.isEmpty())) {
            List<CouponItem> couponItems = this.activity.couponItems;
            // collectionSizeOrDefault presizes the new list from the input's size; the default of
            // 10 is used only for inputs that are not collections.
            ArrayList items = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                items.add(new CouponItem((Coupon) iterator.next(), false));
            }
            // The activity's couponItems are cleared first, so a reload does not duplicate its items.
            couponItems.clear();
            couponItems.addAll(items);
            DiscountsActivityBinding binding = this.activity.binding;
            if (binding != null) {
                RecyclerView recyclerView = binding.promotionReciclerview;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.promotionReciclerview");
                // The adapter is given the activity's couponItems list itself, not the local items
                // copy, and the RecyclerView is handed to the toggle action as well.
                recyclerView.setAdapter(new CouponAdapter(this.activity.couponItems, new DiscountToggleAction(this.activity, recyclerView), 1));
                recyclerView.setLayoutManager(new LinearLayoutManager(this.activity, RecyclerView.VERTICAL, false));
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else if (error != null) {
            DiscountsActivity discountsActivity = this.activity;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(discountsActivity, "context");
            // Cancelling the toast held in ToastHolder before storing the new one lets a second
            // message replace the first instead of waiting behind it.
            Toast toast = ToastHolder.toast;
            if (toast != null) {
                toast.cancel();
            }
            ToastHolder.toast = null;
            Toast newToast = Toast.makeText(discountsActivity, error, Toast.LENGTH_LONG);
            ToastHolder.toast = newToast;
            if (newToast != null) {
                newToast.show();
            }
        } else {
            DiscountsActivity discountsActivity = this.activity;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(discountsActivity, "context");
            Toast toast = ToastHolder.toast;
            if (toast != null) {
                toast.cancel();
            }
            ToastHolder.toast = null;
            Toast newToast = Toast.makeText(discountsActivity, "Você ainda não possui cupons de desconto.", Toast.LENGTH_LONG);
            ToastHolder.toast = newToast;
            if (newToast != null) {
                newToast.show();
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    public DiscountsLoadHandler(DiscountsActivity discountsActivity) {
        super(2);
        this.activity = discountsActivity;
    }
}
