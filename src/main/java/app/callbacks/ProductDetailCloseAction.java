/*
 * Zero-argument callback that closes the product detail activity it was created with, by calling
 * finish each time it is invoked.
 */
package app.callbacks;

import com.caltanor.core.activities.ProductDetailActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ProductDetailCloseAction extends Lambda implements Function0 {
    public final ProductDetailActivity activity;

    public ProductDetailCloseAction(ProductDetailActivity productDetailActivity) {
        super(0);
        this.activity = productDetailActivity;
    }

    @Override
    public Object invoke() {
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
