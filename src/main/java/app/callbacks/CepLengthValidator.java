/*
 * Assertion for the CEP input that accepts only text exactly nine characters long. For example,
 * "12345678" fails with eight characters, and the characters themselves are not checked.
 */
package app.callbacks;

import android.widget.EditText;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CepLengthValidator extends Lambda implements Function1 {

    public static final CepLengthValidator INSTANCE = new CepLengthValidator();

    public CepLengthValidator() {
        super(1);
    }

    @Override
    public Object invoke(Object editTextArg) {
        EditText text = (EditText) editTextArg;
        Intrinsics.checkNotNullParameter(text, "it");
        return Boolean.valueOf(text.getText().toString().length() == 9);
    }
}
