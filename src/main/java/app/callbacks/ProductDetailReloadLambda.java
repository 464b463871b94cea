/*
 * A no-argument callback that only asks the captured product detail screen to refresh its price
 * and amount, like ProductDetailRefreshLambda but without invalidating a view.
 */
package app.callbacks;

import com.caltanor.core.activities.ProductDetailActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProductDetailReloadLambda extends Lambda implements Function0 {
    public final ProductDetailActivity activity;

    @Override
    public Object invoke() {
        this.activity.refreshPriceAndAmount();
        return Unit.INSTANCE;
    }

    public ProductDetailReloadLambda(ProductDetailActivity productDetailActivity) {
        super(0);
        this.activity = productDetailActivity;
    }
}
