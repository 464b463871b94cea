package app.callbacks;

import com.caltanor.core.activities.ProductsSearchActivity;
import com.caltanor.core.model.mixes.Product;

/**
 * Passes the chosen search result to the search screen's selectProduct.
 */
public final class ProductSelectLambda extends td.j_2 implements sd.l_2 {
    public final ProductsSearchActivity activity;

    @Override
    public Object f(Object productObject) {
        Product product = (Product)productObject;
        a0.d.g(product, "it");
        this.activity.selectProduct(product);
        return id.n_2.a;
    }

    public ProductSelectLambda(ProductsSearchActivity productsSearchActivity) {
        super(1);
        this.activity = productsSearchActivity;
    }
}
