package app.brand;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

/**
 * An alert button. Kind 2 (a negative button) only closes the dialog; every other kind (1
 * positive, 3 neutral/OK, 0 and 4) runs the callback when there is one.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Function0<?> callback;
    public final int kind;

    public DialogClickListener(Function0<?> callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind != 2 && callback != null) {
            callback.invoke();
        }
        dialog.dismiss();
    }
}
