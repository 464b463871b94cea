package app.callbacks;

import com.caltanor.core.activities.ProductDetailActivity;
import functions.Action0;
import lambdas.ArityFunction;
import results.OptionalResult;

/**
 * Zero-argument callback that closes the product detail screen; it returns UNIT as it yields no
 * value.
 */
public final class ProductDetailCloseAction extends ArityFunction implements Action0 {
    public final ProductDetailActivity activity;

    public ProductDetailCloseAction(ProductDetailActivity productDetailActivity) {
        super(0);
        this.activity = productDetailActivity;
    }

    @Override
    public Object invoke() {
        this.activity.finish();
        return OptionalResult.UNIT;
    }
}
