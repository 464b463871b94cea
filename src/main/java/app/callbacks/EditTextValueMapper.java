package app.callbacks;

import android.widget.EditText;

import app.util.MaskUtils;
import app.brand.DocumentValidator;

/**
 * Returns whether the field text, with its mask removed, passes DocumentValidator.isValidCpf.
 */
public final class EditTextValueMapper extends td.j_2 implements sd.l_2 {
    public static final EditTextValueMapper instance = new EditTextValueMapper();

    @Override
    public Object f(Object value) {
        EditText editText = (EditText) value;
        a0.d.g(editText, "it");
        return Boolean.valueOf(DocumentValidator.isValidCpf(MaskUtils.removeMask(editText.getText().toString())));
    }

    public EditTextValueMapper() {
        super(1);
    }
}
