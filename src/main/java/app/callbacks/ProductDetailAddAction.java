/*
 * Zero-argument callback bound to a product detail activity; each time it runs, it asks the
 * activity to recompute the shown price and amount.
 */
package app.callbacks;

import com.caltanor.core.activities.ProductDetailActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ProductDetailAddAction extends Lambda implements Function0 {
    public final ProductDetailActivity activity;

    public ProductDetailAddAction(ProductDetailActivity productDetailActivity) {
        super(0);
        this.activity = productDetailActivity;
    }

    @Override
    public Object invoke() {
        this.activity.refreshPriceAndAmount();
        return Unit.INSTANCE;
    }
}
