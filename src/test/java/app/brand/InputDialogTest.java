/*
 * Drives the helper's text-input dialog under Robolectric. Pressing OK on an empty field must show
 * the empty-field toast and leave the callback uncalled. A dialog opened with a default text must
 * show that text in its field and hand it to the callback on OK.
 */
package app.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import caltanor.fgl.com.donadecasa.R;
import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InputDialogTest {
    @Test
    public void emptyAnswerToastsAndTypedAnswerGoesToTheCallback() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // A one-slot array lets the lambdas record the answer, since captured locals must be
        // effectively final.
        String[] answer = {null};
        DialogHelper.INSTANCE.showInputDialog(activity, "Renomear lista", "Novo nome", "", text -> {
            answer[0] = text;
            return Unit.INSTANCE;
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the click queued on the main thread, such as the
        // toast, before the asserts read it.
        shadowOf(Looper.getMainLooper()).idle();
        // Still null shows that the empty answer never reached the callback.
        assertNull(answer[0]);
        assertEquals(activity.getString(R.string.campoVazio), ShadowToast.getTextOfLatestToast());

        DialogHelper.INSTANCE.showInputDialog(activity, "Renomear lista", "Novo nome", "Churrasco", text -> {
            answer[0] = text;
            return Unit.INSTANCE;
        });
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The default text is prefilled in the dialog's input field, so OK without typing submits
        // it.
        assertEquals("Churrasco", ((EditText) dialog.findViewById(R.id.editDialog)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Churrasco", answer[0]);
    }
}
