/*
 * Shows InfoDialog in each of four kinds on a Robolectric activity and checks the view binding it
 * creates. The constructor arguments pick the layout, so after show() each test casts
 * dialog.binding to the binding class for that kind. The kinds are an app notice, a locker token,
 * a terms text with an accept callback, and a progress dialog. setUp fills the application's db
 * and context fields before each test.
 */
package app.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.caltanor.core.model.AppNotice;

import java.lang.ref.WeakReference;

import app.brand.PreferencesStore;
import app.locator.CaltanorApplication;
import caltanor.fgl.com.donadecasa.R;
import caltanor.fgl.com.donadecasa.databinding.AppNoticeDialogBinding;
import caltanor.fgl.com.donadecasa.databinding.LockerQrCodeDialogBinding;
import caltanor.fgl.com.donadecasa.databinding.PrivacyPolicyDialogBinding;
import caltanor.fgl.com.donadecasa.databinding.ProgressDialogBinding;
import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfoDialogTest {
    private Activity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        CaltanorApplication.db = new PreferencesStore(app);
        CaltanorApplication.context = new WeakReference<>(app);
        activity = Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void appNoticeThatClosesTheAppEndsTheTaskOnOk() {
        // The third AppNotice argument true is the case where OK finishes the activity, and the
        // null second argument leaves the image view hidden.
        InfoDialog dialog = new InfoDialog(activity, new AppNotice("Loja fechada para balanço", null, true));
        dialog.show();
        AppNoticeDialogBinding binding = (AppNoticeDialogBinding) dialog.binding;
        assertEquals("Loja fechada para balanço", binding.descriptionTextView.getText().toString());
        assertEquals(View.GONE, binding.imageView.getVisibility());
        binding.okButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lockerDialogShowsTheToken() {
        // With the integer kind 1, the text argument is shown as the locker token.
        InfoDialog dialog = new InfoDialog(activity, "4F7K2", 1);
        dialog.show();
        assertEquals("4F7K2", ((LockerQrCodeDialogBinding) dialog.binding).lockerTokenTextView.getText().toString());
    }

    @Test
    public void termsAcceptOnceScrolledToTheEnd() {
        boolean[] accepted = {false};
        InfoDialog dialog = new InfoDialog(activity, "Termos de uso", () -> {
            accepted[0] = true;
            return Unit.INSTANCE;
        });
        dialog.show();
        PrivacyPolicyDialogBinding binding = (PrivacyPolicyDialogBinding) dialog.binding;
        assertFalse(binding.acceptButton.isEnabled());
        // Calling ScrollEndListener directly runs the end-of-scroll check, which enables the
        // accept button that starts out disabled.
        new ScrollEndListener(dialog).onScrollChanged();
        assertTrue(binding.acceptButton.isEnabled());
        binding.acceptButton.performClick();
        // Idling the main looper lets the click's work finish before the callback flag and the
        // dismissal are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(accepted[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void progressDialogSaysPleaseWait() {
        // Kind 3 with a null text gives the progress layout, whose title is the please_wait
        // string.
        InfoDialog dialog = new InfoDialog(activity, null, 3);
        dialog.show();
        assertEquals(activity.getString(R.string.please_wait), ((ProgressDialogBinding) dialog.binding).titleTextView.getText().toString());
    }
}
