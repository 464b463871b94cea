/*
 * Validity check used by DateInputBuilder. It returns the boolean from HttpRequestsKt.isValidDate
 * applied to the field's current text, and the validator treats that result as pass or fail.
 */
package app.callbacks;

import android.widget.EditText;

import http.HttpRequestsKt;

public final class DateInputValidator extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final DateInputValidator INSTANCE = new DateInputValidator();
    public DateInputValidator() {
        super(1);
    }
    @Override
    public Object invoke(Object editTextArg) {
        EditText it = (EditText)editTextArg;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");

        return HttpRequestsKt.isValidDate(it.getText().toString());
    }
}
