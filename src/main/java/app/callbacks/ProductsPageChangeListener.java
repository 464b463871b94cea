package app.callbacks;

import androidx.viewpager2.widget.ViewPager2;

import com.caltanor.core.activities.ProductsActivity;

/**
 * Keeps ProductsActivity.currentPage equal to the position passed to c.
 */
public final class ProductsPageChangeListener extends ViewPager2.e_2 {
    public final ProductsActivity activity;

    @Override
    public void c(int position) {
        this.activity.currentPage = position;
    }

    public ProductsPageChangeListener(ProductsActivity productsActivity) {
        super();
        this.activity = productsActivity;
    }
}
