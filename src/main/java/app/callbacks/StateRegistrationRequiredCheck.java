/*
 * Condition for whether the state registration field is required on an InformationActivity. It is
 * true only when CartManager reports the cart as dirty and the exemption switch on the screen is
 * unchecked. Every other case, a clean cart included, returns false.
 */
package app.callbacks;

import app.cart.CartManager;
import com.caltanor.core.activities.InformationActivity;
import caltanor.fgl.com.donadecasa.databinding.InformationActivityBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StateRegistrationRequiredCheck extends Lambda implements Function0 {
    public final InformationActivity activity;

    public StateRegistrationRequiredCheck(InformationActivity informationActivity) {
        super(0);
        this.activity = informationActivity;
    }

    @Override
    public final Object invoke() {
        boolean required = false;
        if (CartManager.Companion.getInstance().getDirty()) {
            InformationActivityBinding informationBinding = activity.binding;
            // The binding is only read when the cart is dirty, so a clean cart returns false even
            // before the binding is set.
            if (informationBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            } else if (!informationBinding.exemptedFromStateRegistrationSwitch.isChecked()) {
                return true;
            }
        }
        return required;
    }
}
