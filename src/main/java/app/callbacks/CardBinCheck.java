package app.callbacks;

import android.widget.EditText;

import http.HttpRequestsKt;

public final class CardBinCheck extends td.j_2 implements sd.l_2 {
    public static final CardBinCheck INSTANCE = new CardBinCheck();

    public CardBinCheck() {
        super(1);
    }

    /**
     * True only when the text, after formatting is stripped, has at least 16 characters and begins
     * with "636598". Shorter or empty input gives false.
     */
    @Override
    public final Object f(Object editText) {
        EditText it = (EditText) editText;
        a0.d.g(it, "it");
        String text = HttpRequestsKt.stripPhoneFormatting(it.getText().toString());
        boolean z = false;
        boolean z2 = !text.isEmpty();
        if (text.length() >= 16) {
            z = true;
        }
        if (z2 && z) {
            return Boolean.valueOf(text.startsWith("636598"));
        }
        return false;
    }
}
