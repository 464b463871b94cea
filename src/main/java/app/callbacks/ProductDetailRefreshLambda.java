package app.callbacks;

import android.view.View;

import com.caltanor.core.activities.ProductDetailActivity;

/**
 * Callback run on demand that marks the view for redraw, then recomputes the product's price and
 * amount.
 */
public final class ProductDetailRefreshLambda extends td.j_2 implements sd.a {
    public final View view;
    public final ProductDetailActivity activity;

    @Override
    public Object invoke() {
        // The view is marked for redraw before the values are recomputed.
        this.view.invalidate();
        activity.refreshPriceAndAmount();
        return id.n_2.a;
    }

    public ProductDetailRefreshLambda(View view, ProductDetailActivity activity) {
        super(0);
        this.view = view;
        this.activity = activity;
    }
}
