package app.callbacks;

import android.widget.EditText;

import http.HttpRequestsKt;

public final class EditTextUtils {
    /**
     * Gets the [EditText]'s content passed through stripPhoneFormatting.
     * @param editText edittext
     * @return content
     */
    public static String getNormalizedText(EditText editText) {
        return HttpRequestsKt.stripPhoneFormatting(editText.getText().toString());
    }
}
