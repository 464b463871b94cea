package app.callbacks;

import functions.Function0;
import kotlinsupport.KotlinIntrinsics;
import lambdas.Lambda;

public final class IsLinxPayCheck extends Lambda implements Function0<Boolean> {

    public final String paymentMethod;

    public IsLinxPayCheck(String paymentMethod) {
        super(0);
        this.paymentMethod = paymentMethod;
    }

    @Override
    public Boolean invoke() {
        // True only when the method equals "linx_pay" exactly. The comparison is case-sensitive.
        return KotlinIntrinsics.areEqual(paymentMethod, "linx_pay");
    }
}
