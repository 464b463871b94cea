package app.callbacks;

import android.widget.EditText;

import http.HttpRequestsKt;

/**
 * Single shared validator that reports whether an EditText's current text is a valid date.
 */
public final class EditTextContentReader extends td.j_2 implements sd.l_2 {
    public static final EditTextContentReader INSTANCE = new EditTextContentReader();
    public EditTextContentReader() {
        super(1);
    }
    @Override
    public Object f(Object p1) {
        EditText it = (EditText)p1;
        a0.d.g(it, "it");

        return HttpRequestsKt.isValidDate(it.getText().toString());
    }
}
