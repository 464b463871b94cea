/*
 * A one-argument Kotlin function whose argument is cast to Product, so any other type fails with
 * ClassCastException.
 */
package app.callbacks;

import com.caltanor.core.activities.ProductsSearchActivity;
import com.caltanor.core.model.mixes.Product;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Passes the chosen search result to the search screen's addProductToCart.
 */
public final class ProductSelectLambda extends Lambda implements Function1 {
    public final ProductsSearchActivity activity;

    @Override
    public Object invoke(Object productObject) {
        Product product = (Product)productObject;
        // A null product fails here with Kotlin's null-parameter exception naming "it", before the
        // cart is touched.
        Intrinsics.checkNotNullParameter(product, "it");
        this.activity.addProductToCart(product);
        return Unit.INSTANCE;
    }

    public ProductSelectLambda(ProductsSearchActivity productsSearchActivity) {
        super(1);
        this.activity = productsSearchActivity;
    }
}
