/*
 * Builds the banner carousel on the products screen once the banners load. With no error and a
 * non-empty list, it sorts the banners by position and shows them in bannersViewPager through a
 * CouponAdapter whose click handler is BannerClickHandler. It then registers
 * ProductsPageChangeListener and links tabLayout to the pager through TabLayoutMediator. Finally
 * it posts a UiActionRunnable to the main thread five seconds later. An error, a null list or an
 * empty list leaves the banners untouched.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.caltanor.core.activities.ProductsActivity;

import adapters.CouponAdapter;
import app.runnables.UiActionRunnable;
import caltanor.fgl.com.donadecasa.databinding.ProductsBinding;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

public final class ProductsLoadedHandler extends Lambda implements Function2 {
    public final ProductsActivity activity;

    public ProductsLoadedHandler(ProductsActivity productsActivity) {
        super(2);
        this.activity = productsActivity;
    }

    @Override
    public Object invoke(Object bannersArg, Object errorArg) {
        Collection banners = (List) bannersArg;
        String error = (String) errorArg;
        if (error == null && banners != null) {
            if (!banners.isEmpty()) {
                // sortedWith returns a new sorted list and leaves the incoming one unchanged. For
                // example, positions 3, 1, 2 display in the order 1, 2, 3.
                List sortedBanners = CollectionsKt.sortedWith(banners, new BannerPositionComparator<>());
                ProductsActivity productsActivity = this.activity;
                BannerClickHandler bannerHandler = new BannerClickHandler(productsActivity);
                CouponAdapter bannerAdapter = new CouponAdapter(sortedBanners, bannerHandler, 0);
                ProductsBinding productsBinding = this.activity.content;
                // Each read of content is checked and throws Kotlin's uninitialized-property
                // exception if it was never set.
                if (productsBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
                productsBinding.bannersViewPager.setAdapter(bannerAdapter);
                productsBinding = productsActivity.content;
                if (productsBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
                ViewPager2 viewPager = productsBinding.bannersViewPager;
                ProductsPageChangeListener pageChangeListener = new ProductsPageChangeListener(productsActivity);
                viewPager.registerOnPageChangeCallback(pageChangeListener);
                productsBinding = this.activity.content;
                if (productsBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
                TabLayout tabLayout = productsBinding.tabLayout;
                ViewPager2 bannerPager = productsBinding.bannersViewPager;
                // This empty strategy creates one tab per page but gives it no text or icon, so
                // the tabs only show which page is current.
                TabLayoutMediator.TabConfigurationStrategy tabStrategy = (tab, position) -> {};
                // attach needs the pager to have an adapter already, which is why the adapter is
                // set first.
                new TabLayoutMediator(tabLayout, bannerPager, tabStrategy).attach();
                Objects.requireNonNull(productsActivity);
                // Posted 5000 ms later on the main looper, only when banners were shown.
                new Handler(Looper.getMainLooper()).postDelayed(new UiActionRunnable(productsActivity), 5000L);
            }
        }
        return Unit.INSTANCE;
    }
}
