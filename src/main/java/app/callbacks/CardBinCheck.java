/*
 * Predicate over an EditText. It returns true only when the text, after stripPhoneFormatting, has
 * at least 16 characters and starts with "636598". Any other input, empty text included, yields
 * false. One shared INSTANCE is exposed.
 */
package app.callbacks;

import android.widget.EditText;

import http.HttpRequestsKt;

public final class CardBinCheck extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final CardBinCheck INSTANCE = new CardBinCheck();

    public CardBinCheck() {
        super(1);
    }

    @Override
    public final Object invoke(Object editText) {
        EditText it = (EditText) editText;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        String text = HttpRequestsKt.stripPhoneFormatting(it.getText().toString());
        boolean longEnough = false;
        boolean notEmpty = !text.isEmpty();
        if (text.length() >= 16) {
            longEnough = true;
        }
        // Both conditions must hold. A 15-character text with the right prefix still returns
        // false.
        if (notEmpty && longEnough) {
            return Boolean.valueOf(text.startsWith("636598"));
        }
        return false;
    }
}
