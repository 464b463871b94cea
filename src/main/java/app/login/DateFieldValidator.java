/*
 * Predicate for DateFieldInit's assertion. It takes the EditText, passes its current text to
 * HttpRequestsKt.isValidDate, and returns that result as pass or fail.
 */
package app.login;

import android.widget.EditText;

import http.HttpRequestsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DateFieldValidator extends Lambda implements Function1 {
    public static final DateFieldValidator INSTANCE = new DateFieldValidator();

    public DateFieldValidator() {
        super(1);
    }

    @Override
    public Object invoke(Object view) {
        EditText field = (EditText) view;
        Intrinsics.checkNotNullParameter(field, "it");
        return HttpRequestsKt.isValidDate(field.getText().toString());
    }
}
