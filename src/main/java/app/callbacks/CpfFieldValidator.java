/*
 * Validates an EditText as a one-argument Kotlin function returning a Boolean; it is stateless, so
 * one shared instance is used.
 */
package app.callbacks;

import android.widget.EditText;

import http.HttpRequestsKt;
import app.brand.DocumentValidator;

/**
 * Returns whether the field text, with its mask removed, passes DocumentValidator.isValidCpf.
 */
public final class CpfFieldValidator extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final CpfFieldValidator instance = new CpfFieldValidator();

    @Override
    public Object invoke(Object value) {
        EditText editText = (EditText) value;
        // The EditText must not be null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editText, "it");
        // Boxed as Boolean because Function1 returns Object.
        return Boolean.valueOf(DocumentValidator.isValidCpf(HttpRequestsKt.stripPhoneFormatting(editText.getText().toString())));
    }

    public CpfFieldValidator() {
        super(1);
    }
}
