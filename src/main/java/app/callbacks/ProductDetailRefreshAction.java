/*
 * Zero-argument callback that makes its product detail activity load the product data again each
 * time it is invoked.
 */
package app.callbacks;

import com.caltanor.core.activities.ProductDetailActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ProductDetailRefreshAction extends Lambda implements Function0 {
    public final ProductDetailActivity activity;

    public ProductDetailRefreshAction(ProductDetailActivity productDetailActivity) {
        super(0);
        this.activity = productDetailActivity;
    }

    @Override
    public Object invoke() {
        this.activity.loadProductData();
        return Unit.INSTANCE;
    }
}
