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

import app.adapters.CouponAdapter;
import app.adapters.CouponItem;
import app.holder.ResourceHolder;
import app.dialogs.DialogHolder;
import app.services.ToastHolder;

/**
 * Load callback for the discounts screen. Its arguments are the coupon list and an optional error
 * text.
 */
public final class DiscountsLoadHandler extends td.j_2 implements sd.p {
    public final DiscountsActivity activity;

    @Override
    public Object d(Object couponsArg, Object errorArg) {
        List list = (List) couponsArg;
        String error = (String) errorArg;
        Dialog dialog = DialogHolder.current;
        if (dialog != null && dialog.isShowing()) {
            Dialog dialog2 = DialogHolder.current;
            if (dialog2 != null) {
                dialog2.dismiss();
            }
        }
        // There are three outcomes. Coupons are listed, or the error is toasted, or a fixed "no
        // coupons yet" toast shows when the list is null or empty and there is no error.
        if (error == null && list != null && (!list.isEmpty())) {
            List<CouponItem> list2 = this.activity.couponItems;
            ArrayList arrayList = new ArrayList(jd.e_2.x(list, 10));
            Iterator it = list.iterator();
            while (it.hasNext()) {
                arrayList.add(new CouponItem((Coupon) it.next(), false, 2));
            }
            // New items are appended to the activity's existing couponItems, which keeps any items
            // already in it.
            list2.addAll(arrayList);
            ResourceHolder resourceHolder = this.activity.binding;
            if (resourceHolder != null) {
                RecyclerView recyclerView = (RecyclerView) resourceHolder.third;
                a0.d.f(recyclerView, "binding.promotionReciclerview");
                // A new adapter is set on every successful load. It is built over the whole
                // couponItems list.
                recyclerView.setAdapter(new CouponAdapter(this.activity.couponItems, new DiscountToggleAction(this.activity, recyclerView), 1));
                recyclerView.setLayoutManager(new LinearLayoutManager(1, false));
            } else {
                a0.d.o("binding");
                throw null;
            }
        } else if (error != null) {
            DiscountsActivity discountsActivity = this.activity;
            a0.d.g(discountsActivity, "context");
            // The current toast is cancelled and replaced, so only the latest message stays on
            // screen.
            Toast toast = ToastHolder.current;
            if (toast != null) {
                toast.cancel();
            }
            ToastHolder.current = null;
            Toast makeText = Toast.makeText(discountsActivity, error, 1);
            ToastHolder.current = makeText;
            if (makeText != null) {
                makeText.show();
            }
        } else {
            DiscountsActivity discountsActivity2 = this.activity;
            a0.d.g(discountsActivity2, "context");
            Toast toast2 = ToastHolder.current;
            if (toast2 != null) {
                toast2.cancel();
            }
            ToastHolder.current = null;
            Toast makeText2 = Toast.makeText(discountsActivity2, "Você ainda não possui cupons de desconto.", 1);
            ToastHolder.current = makeText2;
            if (makeText2 != null) {
                makeText2.show();
            }
        }
        return id.n_2.a;
    }

    public DiscountsLoadHandler(DiscountsActivity discountsActivity) {
        super(2);
        this.activity = discountsActivity;
    }
}
