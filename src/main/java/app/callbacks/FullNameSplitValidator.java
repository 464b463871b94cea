package app.callbacks;

import android.text.Editable;
import android.widget.EditText;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class FullNameSplitValidator extends Lambda implements Function1 {
    public static final FullNameSplitValidator INSTANCE = new FullNameSplitValidator();

    public FullNameSplitValidator() {
        super(1);
    }

    @Override
    public Object invoke(Object editTextArg) {
        EditText it = (EditText) editTextArg;
        Intrinsics.checkNotNullParameter(it, "it");
        Editable text = it.getText();
        Intrinsics.checkNotNullExpressionValue(text, "it.text");
        // True when splitting on single spaces gives more than one part, e.g. "Ana Lima" gives 2.
        // Surrounding spaces are trimmed first, so "Ana " does not pass.
        return Boolean.valueOf(StringsKt.split(StringsKt.trim(text), new String[]{" "}, false, 0).size() > 1);
    }
}
