/*
 * Registered on a ViewPager2, this callback leaves the activity field holding the zero-based index
 * of the page selected most recently; for example, the field reads 2 after the third page is
 * selected.
 */
package app.callbacks;

import androidx.viewpager2.widget.ViewPager2;

import com.caltanor.core.activities.ProductsActivity;

/**
 * Keeps ProductsActivity.lastSelectedIndex equal to the selected page.
 */
public final class ProductsPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final ProductsActivity activity;

    @Override
    public void onPageSelected(int position) {
        this.activity.lastSelectedIndex = position;
    }

    public ProductsPageChangeListener(ProductsActivity productsActivity) {
        super();
        this.activity = productsActivity;
    }
}
