package app.callbacks;

import com.caltanor.core.activities.ProductDetailActivity;
import functions.Action0;
import lambdas.ArityFunction;
import results.OptionalResult;

/**
 * Zero-argument callback that reloads the product data of the detail screen; it yields no value,
 * hence UNIT.
 */
public final class ProductDetailRefreshAction extends ArityFunction implements Action0 {
    public final ProductDetailActivity activity;

    public ProductDetailRefreshAction(ProductDetailActivity productDetailActivity) {
        super(0);
        this.activity = productDetailActivity;
    }

    @Override
    public Object invoke() {
        ProductDetailActivity productDetailActivity = this.activity;
        int requestCode = ProductDetailActivity.REQUEST_CODE;
        productDetailActivity.loadProductData();
        return OptionalResult.UNIT;
    }
}
