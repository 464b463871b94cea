/*
 * Validity check for a CPF input. It strips formatting from the EditText's text with
 * stripPhoneFormatting and returns DocumentValidator.isValidCpf of the result. CpfInputConfigurer
 * registers the shared INSTANCE as its assertion.
 */
package app.callbacks;

import android.widget.EditText;

import app.brand.DocumentValidator;
import http.HttpRequestsKt;

public final class CpfInputValidator extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final CpfInputValidator INSTANCE = new CpfInputValidator();

    public CpfInputValidator() {
        super(1);
    }

    @Override
    public final Object invoke(Object editText) {
        EditText it = (EditText) editText;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        return DocumentValidator.isValidCpf(HttpRequestsKt.stripPhoneFormatting(it.getText().toString()));
    }
}
