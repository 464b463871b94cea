package app.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.caltanor.core.activities.ProductsSearchActivity;

import app.databinding.ProductsBinding;

public final class ProductSearchHandler extends td.j_2 implements sd.l_2 {
    public final ProductsSearchActivity activity;

    public ProductSearchHandler(ProductsSearchActivity productsSearchActivity) {
        super(1);
        this.activity = productsSearchActivity;
    }

    @Override
    public Object f(Object obj) {
        String str = (String) obj;
        a0.d.g(str, "it");
        // Results are emptied before the adapter call and the new search, so old items are not
        // kept under the new query.
        this.activity.results.clear();
        ProductsBinding productsBinding = this.activity.binding;
        if (productsBinding != null) {
            RecyclerView.e_2 adapter = ((RecyclerView) productsBinding.recyclerView).getAdapter();
            if (adapter != null) {
                adapter.a_4.b();
            }
            this.activity.search(str, 1);
            return id.n_2.a;
        }
        // Reached only when binding is null.
        a0.d.o("binding");
        throw null;
    }
}
