package app.brand;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

/**
 * An alert button of any kind (1 positive, 2 negative, 3 neutral/OK, 0 and 4): it runs the
 * callback when there is one, then closes the dialog.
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
        if (callback != null) {
            callback.invoke();
        }
        dialog.dismiss();
    }
}
