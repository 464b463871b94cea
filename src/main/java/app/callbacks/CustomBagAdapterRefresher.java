/*
 * Callback that InformationListHandler passes into the bags CouponAdapter. Each time a CustomBag
 * is passed in, it tells the bags RecyclerView's adapter to redraw. The bag is only null-checked,
 * and a missing adapter is skipped.
 */
package app.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.caltanor.core.activities.InformationActivity;
import com.caltanor.core.model.CustomBag;

import caltanor.fgl.com.donadecasa.databinding.InformationActivityBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CustomBagAdapterRefresher extends Lambda implements Function1 {
    public final InformationActivity activity;

    public CustomBagAdapterRefresher(InformationActivity informationActivity) {
        super(1);
        this.activity = informationActivity;
    }

    @Override
    public Object invoke(Object bagArg) {
        Intrinsics.checkNotNullParameter((CustomBag) bagArg, "it");
        InformationActivityBinding informationBinding = this.activity.binding;
        if (informationBinding != null) {
            RecyclerView.Adapter adapter = informationBinding.bagsRecyclerView.getAdapter();
            if (adapter != null) {
                // notifyDataSetChanged rebinds every row, not just the row of the bag that
                // changed.
                adapter.notifyDataSetChanged();
            }
            return Unit.INSTANCE;
        }
        // If the binding was never set, Kotlin's uninitialized-property exception is thrown.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
