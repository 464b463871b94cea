/*
 * Applies a delivery quote to the current order's delivery method, then opens the products screen.
 * If the order has no delivery method, both values are dropped, but navigation still happens.
 */
package app.callbacks;

import com.caltanor.core.activities.AddressActivity;
import com.caltanor.core.model.DeliveryMethod;
import com.caltanor.core.singletons.CurrentOrder;

public final class DeliveryTaxUpdateAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final double tax;
    public final double roundTrip;
    public final AddressActivity activity;
    public DeliveryTaxUpdateAction(double tax, double roundTrip, AddressActivity activity) {
        super(0);
        this.tax = tax;
        this.roundTrip = roundTrip;
        this.activity = activity;
    }
    @Override
    public Object invoke() {
      CurrentOrder.Provider orders = CurrentOrder.Companion;
        DeliveryMethod deliveryMethod = orders.getInstance().getDeliveryMethod();
        if(deliveryMethod!=null)
        deliveryMethod.setTax(this.tax);
        
        // Round trip is written only when it is positive, so 0 keeps whatever value the method
        // already had. Tax is written whenever a delivery method exists.
        if(roundTrip > 0D) {
        DeliveryMethod currentMethod = orders.getInstance().getDeliveryMethod();
        if(currentMethod!=null)
        currentMethod.setRoundTrip(roundTrip);        
        }
        
        AddressActivity.openProducts(this.activity);

       
        return kotlin.Unit.INSTANCE;
    }
}
