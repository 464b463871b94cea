/*
 * One-argument callback that refreshes the products screen's drawer header. The boolean it
 * receives does not change what it does.
 */
package app.callbacks;

import com.caltanor.core.activities.ProductsActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProductsRefreshAction extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final ProductsActivity activity;
    public ProductsRefreshAction(ProductsActivity activity) {
        super(1);
        this.activity = activity;
    }
    @Override
    public Unit invoke(Boolean ignored) {
        // Unboxing here makes a null argument throw before the header is updated.
        ignored.booleanValue();
        this.activity.updateDrawerHeader();
     
        return Unit.INSTANCE;
    }
}
