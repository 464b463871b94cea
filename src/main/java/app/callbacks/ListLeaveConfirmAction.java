/*
 * Runs when the user confirms leaving the list. It sets the activity's leftList flag and then
 * finishes the activity, so the flag is already true when finishing starts.
 */
package app.callbacks;

import com.caltanor.core.activities.ProductListDetailActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ListLeaveConfirmAction extends Lambda implements Function0 {
    public final ProductListDetailActivity activity;

    public ListLeaveConfirmAction(ProductListDetailActivity productListDetailActivity) {
        super(0);
        this.activity = productListDetailActivity;
    }

    @Override
    public Object invoke() {
        ProductListDetailActivity productListDetailActivity = this.activity;
        productListDetailActivity.leftList = true;
        productListDetailActivity.finish();
        return Unit.INSTANCE;
    }
}
