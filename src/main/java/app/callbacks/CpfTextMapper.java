package app.callbacks;

import android.widget.EditText;

import app.brand.DocumentValidator;
import http.HttpRequestsKt;

public final class CpfTextMapper extends td.j_2 implements sd.l_2 {
    public static final CpfTextMapper INSTANCE = new CpfTextMapper();

    public CpfTextMapper() {
        super(1);
    }

    /**
     * Validity check for the CPF field. Formatting is stripped before validation, so mask
     * characters never reach isValidCpf.
     */
    @Override
    public final Object f(Object editText) {
        EditText it = (EditText) editText;
        a0.d.g(it, "it");
        return DocumentValidator.isValidCpf(HttpRequestsKt.stripPhoneFormatting(it.getText().toString()));
    }
}
