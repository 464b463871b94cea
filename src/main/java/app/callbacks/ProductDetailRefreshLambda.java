/*
 * A no-argument callback that marks a captured view for redraw and then asks the product detail
 * screen to refresh its price and amount. It keeps both references for as long as the callback
 * itself is held.
 */
package app.callbacks;

import android.view.View;

import com.caltanor.core.activities.ProductDetailActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProductDetailRefreshLambda extends Lambda implements Function0 {
    public final View view;
    public final ProductDetailActivity activity;

    @Override
    public Object invoke() {
        this.view.invalidate();
        activity.refreshPriceAndAmount();
        return Unit.INSTANCE;
    }

    public ProductDetailRefreshLambda(View view, ProductDetailActivity activity) {
        super(0);
        this.view = view;
        this.activity = activity;
    }
}
