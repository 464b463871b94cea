package app.callbacks;

import com.caltanor.core.activities.ProductDetailActivity;

/**
 * Recomputes price and amount without marking any view for redraw.
 */
public final class ProductDetailReloadLambda extends td.j_2 implements sd.a {
    public final ProductDetailActivity activity;

    @Override
    public Object invoke() {
        this.activity.refreshPriceAndAmount();
        return id.n_2.a;
    }

    public ProductDetailReloadLambda(ProductDetailActivity productDetailActivity) {
        super(0);
        this.activity = productDetailActivity;
    }
}
