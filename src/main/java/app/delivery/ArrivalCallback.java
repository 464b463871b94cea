/*
 * Handles the reply to the arrival notice. The progress dialog in DialogHolder closes first in
 * every case. On failure the arrival dialog stays open, so its buttons remain usable.
 */
package app.delivery;

import android.widget.Toast;

import caltanor.fgl.com.donadecasa.R;
import dialogs.DialogHolder;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

/**
 * Outcome of the arrival notice (error text or null): closes the progress dialog; on success the
 * arrival dialog closes too.
 */
public final class ArrivalCallback extends Lambda<Unit> implements Function1<String, Unit> {
    public final ArrivalDialog dialog;

    public ArrivalCallback(ArrivalDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Unit invoke(String error) {
        // Closing it in every case means no reply leaves the progress dialog on screen.
        InfoDialog progress = DialogHolder.dialog;
        if (progress != null && progress.isShowing()) progress.dismiss();
        if (error == null) {
            Toast.makeText(dialog.context, R.string.arrival_sent, Toast.LENGTH_LONG).show();
            dialog.dismiss();
        } else {
            // The server's error text fills the arrival_error string.
            Toast.makeText(dialog.context, dialog.context.getString(R.string.arrival_error, error), Toast.LENGTH_LONG).show();
        }
        return Unit.INSTANCE;
    }
}
