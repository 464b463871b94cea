/*
 * Callback for a product picked from search results. After a Kotlin not-null check that throws on
 * a null argument, the product is added through the products activity.
 */
package app.callbacks;

import com.caltanor.core.activities.ProductsActivity;
import com.caltanor.core.model.mixes.Product;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ProductSearchSelectAction extends Lambda implements Function1 {
    public final ProductsActivity activity;

    public ProductSearchSelectAction(ProductsActivity productsActivity) {
        super(1);
        this.activity = productsActivity;
    }

    @Override
    public Object invoke(Object productArg) {
        Product product = (Product) productArg;
        Intrinsics.checkNotNullParameter(product, "it");
        this.activity.addProduct(product);
        return Unit.INSTANCE;
    }
}
