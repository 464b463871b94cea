package dialogs;

import app.delivery.InfoDialog;

/**
 * One slot for the blocking progress dialog: the screen that shows it stores it here, and the
 * response handler that ends the wait dismisses the same one.
 */
public final class DialogHolder {
    public static InfoDialog dialog;
}
