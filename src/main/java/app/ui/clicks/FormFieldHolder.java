package app.ui.clicks;

import com.google.android.material.textfield.TextInputLayout;

/**
 * A form field whose error a click clears (ActionClickListener).
 */
public final class FormFieldHolder {
    public final TextInputLayout input;

    public FormFieldHolder(TextInputLayout input) {
        this.input = input;
    }
}
