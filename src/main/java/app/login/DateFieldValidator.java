package app.login;

import android.widget.EditText;

import http.HttpRequestsKt;

/**
 * Date rule used by DateFieldInit. It returns HttpRequestsKt.isValidDate applied to the field's
 * current text.
 */
public final class DateFieldValidator extends td.j_2 implements sd.l_2 {
    public static final DateFieldValidator INSTANCE = new DateFieldValidator();

    public DateFieldValidator() {
        super(1);
    }

    @Override
    public Object f(Object p1) {
        EditText it = (EditText)p1;
        a0.d.g(it, "it");
        return HttpRequestsKt.isValidDate(it.getText().toString());
    }
}
