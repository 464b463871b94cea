/*
 * Keeps the keyboard service and the input field so the click can close the keyboard before the
 * dialog goes.
 */
package app.brand;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Cancel of the phone dialog: closes the keyboard opened with it, then the dialog.
 */
public final class PhoneDialogCancelListener implements DialogInterface.OnClickListener {
    public final InputMethodManager inputMethodManager;
    public final EditText input;
    public final int kind;

    public PhoneDialogCancelListener(InputMethodManager inputMethodManager, EditText input, int kind) {
        this.inputMethodManager = inputMethodManager;
        this.input = input;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        inputMethodManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
        // cancel rather than dismiss, so a cancel listener set on the dialog also fires before it
        // closes.
        dialog.cancel();
    }
}
