/*
 * Adapts the platform TextWatcher to a single Kotlin function: the callbacks before and during a
 * change do nothing, and afterTextChanged passes the edited text, as a String, to onChanged.
 */
package http;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Passes the text to onChanged after every edit.
 */
public final class TextWatcherAdapter implements TextWatcher {
    public final Function1<String, Unit> onChanged;

    public TextWatcherAdapter(Function1<String, Unit> onChanged) {
        this.onChanged = onChanged;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        onChanged.invoke(s.toString());
    }
}
