/*
 * Provides shared dialog button listeners picked by kind. Kinds 0 and 1 both call cancel on the
 * dialog, and kind 2 or any other value falls to default and does nothing.
 */
package app.callbacks;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog listeners that cancel the dialog; any other kind does nothing.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    /**
     * These three constants cover every case the switch tells apart, so callers can reuse them
     * instead of constructing new instances.
     */
    public static final CancelClickListener CHECKOUT_CANCEL = new CancelClickListener(0);
    public static final CancelClickListener CANCEL = new CancelClickListener(1);
    public static final CancelClickListener IGNORE = new CancelClickListener(2);

    public final int kind;

    public CancelClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0: {
                // A null dialog makes this check throw before cancel is reached.
                Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
                dialogInterface.cancel();
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
                dialogInterface.cancel();
                return;
            }
            default: break;
        }
    }
}
