/*
 * Checks that ActionClickListener acts on whatever it wraps, with each onClick given a null view:
 * a shown MessageDialog is dismissed, and a FormFieldHolder around a TextInputLayout has its error
 * cleared.
 */
package app.ui.clicks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.ContextThemeWrapper;

import com.google.android.material.textfield.TextInputLayout;

import app.delivery.MessageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageAndFieldClicksTest {
    @Test
    public void okClosesTheMessageAndATapClearsTheFieldError() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MessageDialog message = new MessageDialog(activity);
        message.show();
        new ActionClickListener(message).onClick(null);
        assertFalse(message.isShowing());

        // TextInputLayout can only be built under a Material Components theme, so the activity
        // context is wrapped in one.
        TextInputLayout field = new TextInputLayout(new ContextThemeWrapper(activity, com.google.android.material.R.style.Theme_MaterialComponents_Light));
        field.setError("Campo obrigatório");
        new ActionClickListener(new FormFieldHolder(field)).onClick(null);
        assertNull(field.getError());
    }
}
