/*
 * Tells the products grid how many columns each position spans: 3 for certain view types, 1 for
 * the rest. Each call reads the activity's current category and its recycler adapter afresh, so a
 * new adapter or category takes effect without building a new lookup.
 */
package app.callbacks;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import caltanor.fgl.com.donadecasa.databinding.ProductsBinding;

import com.caltanor.core.activities.ProductsActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ProductsSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final ProductsActivity activity;

    @Override
    public int getSpanSize(int position) {
        int categoryId = this.activity.currentCategory.getId();
        // Category id 0 makes view type 1 full-width as well. For example, type 1 gives 3 in
        // category 0 but 1 in category 5, while type 4 gives 3 in both.
        if(categoryId == 0) {
            ProductsBinding content = this.activity.content;
            if(content == null) {
                Intrinsics.throwUninitializedPropertyAccessException("content");
                throw null;
            }
            RecyclerView.Adapter<?> adapter = content.productsRecyclerView.getAdapter();
            if(adapter != null && adapter.getItemViewType(position) == 1) {
                return 3;
            }
        }
        ProductsBinding content = this.activity.content;
        if(content == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content");
            throw null;
        }
        // With no adapter set, every position spans 1.
        RecyclerView.Adapter<?> adapter = content.productsRecyclerView.getAdapter();
        if(adapter != null && adapter.getItemViewType(position) == 4) {
            return 3;
        }
        return 1;
    }

    public ProductsSpanSizeLookup(ProductsActivity productsActivity) {
        super();
        this.activity = productsActivity;
    }
}
