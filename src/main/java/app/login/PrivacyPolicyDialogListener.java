package app.login;

import android.content.DialogInterface;

import com.caltanor.core.activities.crm.ZoomboxUserRegistrationActivity;

/**
 * Buttons of the privacy policy dialog of the sign-up form: kind 0 accepts (the box stays
 * checked), kind 1 cancels (the box is unchecked).
 */
public final class PrivacyPolicyDialogListener implements DialogInterface.OnClickListener {
    public final ZoomboxUserRegistrationActivity activity;
    public final int kind;

    public PrivacyPolicyDialogListener(ZoomboxUserRegistrationActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.binding.privacyPolicyCheckBox.setChecked(kind == 0);
        dialogInterface.dismiss();
    }
}
