/*
 * Exercises dialog helpers under Robolectric. showDialog builds an alert whose single button runs
 * the callback and closes the dialog. Two shared click listeners are then tried on a plain dialog:
 * one leaves it alone and the other cancels it.
 */
package app.callbacks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import caltanor.fgl.com.donadecasa.R;
import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AlertHelpersTest {
    @Test
    public void okButtonRunsTheCallbackAndCancelListenersCancel() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        boolean[] ran = {false};
        DialogHelper.showDialog(() -> {
            ran[0] = true;
            return Unit.INSTANCE;
        }, 3, new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle).setMessage("Pedido enviado"), android.R.string.ok);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        // The OK label lands on the neutral button, so that is the button clicked.
        alert.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran[0]);
        // The click closes the alert as well as running the callback.
        assertFalse(alert.isShowing());

        boolean[] cancelled = {false};
        Dialog dialog = new Dialog(activity);
        dialog.setOnCancelListener(d -> cancelled[0] = true);
        dialog.show();
        // IGNORE leaves the dialog showing.
        CancelClickListener.IGNORE.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(dialog.isShowing());
        // CANCEL_DETAIL cancels rather than only dismissing, which is why the cancel listener
        // fires. Dialog posts the cancel message, so the looper must idle first.
        DismissClickListener.CANCEL_DETAIL.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled[0]);
        assertFalse(dialog.isShowing());
    }
}
