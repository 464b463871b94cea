/*
 * Provides shared dialog button listeners picked by kind. Kind 0 calls dismiss. Any other kind
 * calls cancel, which, per the Android Dialog contract, also notifies the dialog's cancel listener
 * before dismissing.
 */
package app.callbacks;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog listeners that dismiss (kind 0) or cancel (any other kind) the dialog.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener DISMISS = new DismissClickListener(0);
    /**
     * CANCEL_DETAIL and CANCEL behave identically, since kind 1 and the default branch both
     * cancel.
     */
    public static final DismissClickListener CANCEL_DETAIL = new DismissClickListener(1);
    public static final DismissClickListener CANCEL = new DismissClickListener(2);

    public final int kind;

    public DismissClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
                dialogInterface.dismiss();
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
                dialogInterface.cancel();
                return;
            }
            // Covers kind 2 and any unexpected kind value.
            default: {
                Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
                dialogInterface.cancel();
                return;
            }
        }
    }
}
