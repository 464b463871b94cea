/*
 * Zero-argument action that runs OrderEditingCheckoutActivity.prepare on the checkout screen it
 * was built with, so that call can be handed to code expecting a callback.
 */
package app.callbacks;

import com.caltanor.core.activities.OrderEditingCheckoutActivity;

public final class OrderEditingPrepareAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final OrderEditingCheckoutActivity activity;
    public OrderEditingPrepareAction(OrderEditingCheckoutActivity activity) {
        super(0);
        this.activity = activity;
    }
    @Override
    public Object invoke() {
        OrderEditingCheckoutActivity.prepare(this.activity);
        
        return kotlin.Unit.INSTANCE;
    }
}
