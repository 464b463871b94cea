package app.callbacks;

import com.caltanor.core.activities.ProductDetailActivity;
import functions.Action0;
import lambdas.ArityFunction;
import results.OptionalResult;

/**
 * Zero-argument callback that recomputes price and amount on the detail screen; it returns UNIT as
 * it yields no value.
 */
public final class ProductDetailAddAction extends ArityFunction implements Action0 {
    public final ProductDetailActivity activity;

    public ProductDetailAddAction(ProductDetailActivity productDetailActivity) {
        super(0);
        this.activity = productDetailActivity;
    }

    @Override
    public Object invoke() {
        this.activity.refreshPriceAndAmount();
        return OptionalResult.UNIT;
    }
}
