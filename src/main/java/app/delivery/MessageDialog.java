package app.delivery;

import android.app.Dialog;
import android.content.Context;

/**
 * A plain message dialog; its OK button (ActionClickListener) dismisses it.
 */
public final class MessageDialog extends Dialog {
    public MessageDialog(Context context) {
        super(context);
    }
}
