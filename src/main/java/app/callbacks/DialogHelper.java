package app.callbacks;

import app.brand.DialogClickListener;
import app.functional.Function0;

public final class DialogHelper {

    /**
     * Sets a button on the builder whose click runs the callback,
     * then creates and shows the dialog.
     */
    public static void showDialog(Function0 callback, int message, androidx.appcompat.app.b.a alertBuilder, int buttonTextId) {
        alertBuilder.f(buttonTextId, new DialogClickListener(callback, message));
        alertBuilder.a().show();
    }
}
