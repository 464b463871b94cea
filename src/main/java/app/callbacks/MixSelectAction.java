/*
 * Click callback that opens the product detail screen for the chosen mix at its list position,
 * through the products activity.
 */
package app.callbacks;

import com.caltanor.core.activities.ProductsActivity;
import com.caltanor.core.model.mixes.Mix;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class MixSelectAction extends Lambda implements Function2 {
    public final ProductsActivity activity;

    public MixSelectAction(ProductsActivity productsActivity) {
        super(2);
        this.activity = productsActivity;
    }

    @Override
    public Object invoke(Object mixArg, Object positionArg) {
        Mix mix = (Mix) mixArg;
        // The position comes boxed as a Number and is passed on unchanged. A null mix fails the
        // Kotlin not-null check before any navigation.
        int position = ((Number) positionArg).intValue();
        Intrinsics.checkNotNullParameter(mix, "product");
        ProductsActivity.openProductDetail(this.activity, mix, position);
        return Unit.INSTANCE;
    }
}
