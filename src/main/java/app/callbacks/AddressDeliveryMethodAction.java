package app.callbacks;

import app.delivery.DeliveryMethodSheet;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.caltanor.core.activities.AddressActivity;
import com.caltanor.core.model.DeliveryMethod;
import com.caltanor.core.singletons.CurrentOrder;
import functions.Action2;
import lambdas.ArityFunction;
import results.OptionalResult;
import runtime.Checks;

public final class AddressDeliveryMethodAction extends ArityFunction implements Action2 {
    public final AddressActivity activity;

    public AddressDeliveryMethodAction(AddressActivity addressActivity) {
        super(2);
        this.activity = addressActivity;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        DeliveryMethod deliveryMethod = (DeliveryMethod) obj;
        BottomSheetDialogFragment sheet = (DeliveryMethodSheet) obj2;
        Checks.checkParameter(deliveryMethod, "deliveryMethod");
        Checks.checkParameter(sheet, "dialog");
        // The method is stored on the shared order before the sheet closes and navigation starts,
        // so the next screen already sees it.
        CurrentOrder.Companion.getInstance().setDeliveryMethod(deliveryMethod);
        sheet.C0();
        // Methods that need a full address ask for it first; all others go straight to the
        // products screen.
        if (deliveryMethod.getNeedsFullAdress()) {
            AddressActivity.showAddressDialog(this.activity);
        } else {
            AddressActivity.openProducts(this.activity);
        }
        return OptionalResult.UNIT;
    }
}
