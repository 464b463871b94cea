/*
 * Handles a customer lookup by phone for the information form. invoke first closes the loading
 * dialog held in DialogHolder. When a profile came back, it copies the profile's values into the
 * form fields that are still empty.
 */
package callbacks;

import android.app.Dialog;
import android.view.View;

import com.caltanor.core.activities.InformationActivity;
import com.caltanor.core.model.UserProfile;

import dialogs.DialogHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The customer found by the stored phone: closes the loading dialog and fills the form's empty
 * fields with the customer's name, email, document and birth date.
 */
public final class PhoneCallback extends Lambda implements Function1 {
    public final InformationActivity activity;
    public final String phone;

    public PhoneCallback(InformationActivity activity, String phone) {
        super(1);
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public Object invoke(Object found) {
        UserProfile profile = (UserProfile) found;
        Dialog dialog = DialogHolder.dialog;
        // The shared dialog is closed whether or not a profile was found, so a lookup with no
        // result still ends the loading state. The isShowing check skips a dialog that is already
        // gone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // A null result leaves every field as it is.
        if (profile != null) {
            // Only empty fields are filled, so text the user has already typed takes precedence
            // over the stored profile.
            if (activity.binding.nameEditText.length() == 0) activity.binding.nameEditText.setText(profile.getName());
            if (activity.binding.emailEditText.length() == 0) activity.binding.emailEditText.setText(profile.getEmail());
            if (activity.binding.documentEditText.length() == 0) activity.binding.documentEditText.setText(profile.getDocument());
            // The birth date is filled only while its input layout is VISIBLE; when the layout is
            // hidden or GONE, the field stays empty.
            if (activity.binding.birthDateEditText.length() == 0 && activity.binding.birthDateTextInputLayout.getVisibility() == View.VISIBLE) {
                activity.binding.birthDateEditText.setText(profile.getBirthDate());
            }
        }
        return Unit.INSTANCE;
    }
}
