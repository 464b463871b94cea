package app.callbacks;

import com.caltanor.core.activities.ProductsActivity;
import com.caltanor.core.model.mixes.Product;
import functions.Action1;
import lambdas.ArityFunction;
import results.OptionalResult;
import runtime.Checks;

/**
 * One-argument callback that adds the tapped product to the products screen; a null argument fails
 * the parameter check before anything is added.
 */
public final class ProductSelectAction extends ArityFunction implements Action1 {
    public final ProductsActivity activity;

    public ProductSelectAction(ProductsActivity productsActivity) {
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
