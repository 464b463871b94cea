package app.callbacks;

import app.cart.CartManager;
import com.caltanor.core.activities.InformationActivity;
import databinding.InformationBinding;

public final class PendingCheckboxLambda extends td.j_2 implements sd.a {
    public final InformationActivity activity;

    public PendingCheckboxLambda(InformationActivity informationActivity) {
        super(0);
        this.activity = informationActivity;
    }

    /**
     * Returns true only when the cart is dirty and the option checkbox is unchecked. A clean cart
     * always yields false, whatever the box shows.
     */
    @Override
    public final Object invoke() {
        boolean z = false;
        if (CartManager.Companion.getInstance().dirty) {
            InformationBinding informationBinding = activity.binding;
            if (informationBinding == null) {
                a0.d.o("binding");
                throw null;
            } else if (!informationBinding.optionCheckBox.isChecked()) {
                return true;
            }
        }
        return z;
    }
}
