package app.login;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Map;

public final class MapFieldPutter {
    /**
     * Stores the field's text under the key. A null text is stored as the string "null" by
     * String.valueOf.
     */
    public static void putText(TextInputEditText field, Map map, String key) {
        map.put(key, String.valueOf(field.getText()));
    }
}
