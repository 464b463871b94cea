package app.callbacks;

import com.caltanor.core.activities.ProductsActivity;

/**
 * Refreshes the drawer header. The boolean argument does not affect what happens.
 */
public final class ProductsRefreshAction extends td.j_2 implements sd.l_2 {
    public final ProductsActivity activity;
    public ProductsRefreshAction(ProductsActivity activity) {
        super(1);
        this.activity = activity;
    }
    @Override
    public Object f(Object p1) {
        ((Boolean)p1).booleanValue();
        int value = ProductsActivity.ZERO;
        this.activity.updateDrawerHeader();
     
        return id.n_2.a;
    }
}
