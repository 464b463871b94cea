/*
 * On OK, hides the soft keyboard through the number field's window token, then joins the two field
 * texts with no separator and passes the result to callback.
 */
package app.brand;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * OK of the phone dialog (kind 0 Méliuz, 1 share a list): closes the keyboard and passes area +
 * number, e.g. "61" and "99999-9999" give "6199999-9999".
 */
public final class PhoneDialogConfirmListener implements DialogInterface.OnClickListener {
    public final EditText area;
    public final EditText number;
    public final PhoneInputCallback callback;
    public final InputMethodManager inputMethodManager;
    public final int kind;

    public PhoneDialogConfirmListener(EditText area, EditText number, PhoneInputCallback callback, InputMethodManager inputMethodManager, int kind) {
        this.area = area;
        this.number = number;
        this.callback = callback;
        this.inputMethodManager = inputMethodManager;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        inputMethodManager.hideSoftInputFromWindow(number.getWindowToken(), 0);
        // Plain concatenation with no trimming or checks, so an empty area field passes the number
        // alone.
        callback.onPhoneTyped(area.getText().toString() + number.getText().toString());
    }
}
