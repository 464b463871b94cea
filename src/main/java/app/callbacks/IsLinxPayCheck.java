/*
 * A deferred check that reports whether the captured payment method equals linx_pay. areEqual
 * compares null-safely, so a null method gives false instead of throwing.
 */
package app.callbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IsLinxPayCheck extends Lambda<Boolean> implements Function0<Boolean> {

    public final String paymentMethod;

    public IsLinxPayCheck(String paymentMethod) {
        super(0);
        this.paymentMethod = paymentMethod;
    }

    @Override
    public Boolean invoke() {
        return Intrinsics.areEqual(paymentMethod, "linx_pay");
    }
}
