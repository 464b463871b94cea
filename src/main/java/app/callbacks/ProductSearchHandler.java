/*
 * Starts a new product search for the submitted text. It clears the activity's loaded mixes,
 * resets paging to page 1 and tells the recycler adapter the data changed, then asks the activity
 * to search page 1. If binding is not set it throws before searching, but after the mixes were
 * already cleared.
 */
package app.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.caltanor.core.activities.ProductsSearchActivity;

import caltanor.fgl.com.donadecasa.databinding.ProductsSearchActivityBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProductSearchHandler extends Lambda implements Function1 {
    public final ProductsSearchActivity activity;

    public ProductSearchHandler(ProductsSearchActivity productsSearchActivity) {
        super(1);
        this.activity = productsSearchActivity;
    }

    @Override
    public Object invoke(Object queryArg) {
        String query = (String) queryArg;
        Intrinsics.checkNotNullParameter(query, "it");
        this.activity.mixes.clear();
        this.activity.currentPage = 1;
        ProductsSearchActivityBinding productsBinding = this.activity.binding;
        if (productsBinding != null) {
            RecyclerView.Adapter adapter = productsBinding.productsRecyclerView.getAdapter();
            if (adapter != null) {
                // Notifying before the search makes the list show empty rather than stale rows
                // while results load.
                adapter.notifyDataSetChanged();
            }
            this.activity.search(query, 1);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
