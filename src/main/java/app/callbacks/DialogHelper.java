package app.callbacks;

import app.brand.DialogClickListener;
import kotlin.jvm.functions.Function0;

public final class DialogHelper {

    /**
     * Sets a button on the builder whose click runs the callback,
     * then creates and shows the dialog.
     */
    public static void showDialog(Function0 callback, int listenerKind, androidx.appcompat.app.AlertDialog.Builder alertBuilder, int buttonTextId) {
        alertBuilder.setNeutralButton(buttonTextId, new DialogClickListener(callback, listenerKind));
        alertBuilder.create().show();
    }
}
