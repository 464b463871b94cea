package app.delivery;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Buttons of the terms dialog (InfoDialog kind 2): kind 0 refuses and only closes it, kind 1
 * accepts, closes it and runs the acceptance callback.
 */
public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final InfoDialog dialog;
    public final int kind;

    public PrivacyPolicyClickListener(InfoDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (kind == 1) {
            ((Function0<?>) dialog.data).invoke();
        }
    }
}
