/*
 * Handles a delivery method picked in the delivery methods sheet. The choice is stored on the
 * shared current order and the sheet is closed. The address activity then either asks for a full
 * address or moves on to the products, depending on the method.
 */
package app.callbacks;

import app.delivery.DeliveryMethodsDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.caltanor.core.activities.AddressActivity;
import com.caltanor.core.model.DeliveryMethod;
import com.caltanor.core.singletons.CurrentOrder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class AddressDeliveryMethodAction extends Lambda implements Function2 {
    public final AddressActivity activity;

    public AddressDeliveryMethodAction(AddressActivity addressActivity) {
        super(2);
        this.activity = addressActivity;
    }

    @Override
    public Object invoke(Object deliveryMethodArg, Object dialogArg) {
        DeliveryMethod deliveryMethod = (DeliveryMethod) deliveryMethodArg;
        BottomSheetDialogFragment sheet = (DeliveryMethodsDialog) dialogArg;
        Intrinsics.checkNotNullParameter(deliveryMethod, "deliveryMethod");
        Intrinsics.checkNotNullParameter(sheet, "dialog");
        CurrentOrder.Companion.getInstance().setDeliveryMethod(deliveryMethod);
        sheet.dismiss();
        // Methods that need a full address open the address dialog. Every other method goes
        // straight to the product list, with the order already holding the chosen method.
        if (deliveryMethod.getNeedsFullAdress()) {
            AddressActivity.showAddressDialog(this.activity);
        } else {
            AddressActivity.openProducts(this.activity);
        }
        return Unit.INSTANCE;
    }
}
