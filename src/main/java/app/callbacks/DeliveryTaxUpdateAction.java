package app.callbacks;

import com.caltanor.core.activities.AddressActivity;
import com.caltanor.core.model.DeliveryMethod;
import com.caltanor.core.singletons.CurrentOrder;

/**
 * Applies newly computed delivery fees to the current order's delivery method, then refreshes the
 * products.
 */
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
      CurrentOrder.Provider cb = CurrentOrder.Companion;
        DeliveryMethod dm = cb.getInstance().getDeliveryMethod();
        // With no delivery method set, the tax is skipped.
        if(dm!=null)
        dm.setTax(this.tax);
        
        // A round trip of 0 or less keeps the previous value.
        if(roundTrip > 0D) {
        DeliveryMethod dm2 = cb.getInstance().getDeliveryMethod();
        if(dm2!=null)
        dm2.setRoundTrip(roundTrip);        
        }
        
        // Runs even when no delivery method was updated.
        AddressActivity.openProducts(this.activity);

       
        return kotlin.Unit.INSTANCE;
    }
}
