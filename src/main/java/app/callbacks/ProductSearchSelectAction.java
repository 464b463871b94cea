package app.callbacks;

import com.caltanor.core.activities.ProductsActivity;
import com.caltanor.core.model.mixes.Product;
import functions.Action1;
import lambdas.ArityFunction;
import results.OptionalResult;
import runtime.Checks;

/**
 * One-argument callback that adds a product picked from search to the products screen; a null
 * argument fails the parameter check.
 */
public final class ProductSearchSelectAction extends ArityFunction implements Action1 {
    public final ProductsActivity activity;

    public ProductSearchSelectAction(ProductsActivity productsActivity) {
        super(1);
        this.activity = productsActivity;
    }

    @Override
    public Object invoke(Object obj) {
        Product product = (Product) obj;
        Checks.checkParameter(product, "it");
        ProductsActivity productsActivity = this.activity;
        int requestCode = ProductsActivity.REQUEST_CODE;
        productsActivity.addProduct(product);
        return OptionalResult.UNIT;
    }
}
