/*
 * One checked-change listener serves two screens, and the constructor used fixes both the type and
 * the target object. On the bar scanner it switches the camera flash and records the new state on
 * the activity. On the Zoombox registration screen, ticking the privacy box opens an alert with
 * the policy text when that field is both visible and required. The alert's accept and cancel
 * buttons are both wired to PrivacyPolicyDialogListener, with modes 0 and 1.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.CompoundButton;

import app.login.PrivacyPolicyDialogListener;
import com.caltanor.core.activities.BarScannerActivity;
import com.caltanor.core.activities.crm.ZoomboxUserRegistrationActivity;
import com.caltanor.core.model.crm.zoombox.BasicFieldItem;
import com.caltanor.core.model.crm.zoombox.RegisterClientField;
import com.caltanor.core.model.crm.zoombox.ZoomboxRegisterFormOptions;

import caltanor.fgl.com.donadecasa.R;

public final class CompoundButtonHandler implements CompoundButton.OnCheckedChangeListener {

    /** 0: flash toggle of the bar scanner, 1: privacy policy checkbox of the Zoombox registration. */
    public final int type;

    /**
     * The target's class always matches type, because each constructor sets the two together;
     * onCheckedChanged relies on this for its casts.
     */
    public final Object target;

    public CompoundButtonHandler(BarScannerActivity barScannerActivity) {
        this.type = 0;
        this.target = barScannerActivity;
    }

    public CompoundButtonHandler(ZoomboxUserRegistrationActivity zoomboxUserRegistrationActivity) {
        this.type = 1;
        this.target = zoomboxUserRegistrationActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (type) {
            case 0:
                BarScannerActivity barScannerActivity = (BarScannerActivity) target;
                me.dm7.barcodescanner.zxing.ZXingScannerView scannerView = barScannerActivity.scannerView;
                scannerView.setFlash(isChecked);
                // The flag is written after the scanner call, keeping the activity's record in
                // step with the flash.
                barScannerActivity.flashOn = isChecked;
                return;
            // Only type 1 reaches here through the constructors, so the cast matches.
            default:
                ZoomboxUserRegistrationActivity zoomboxUserRegistrationActivity = (ZoomboxUserRegistrationActivity) target;
                // Unchecking the box does nothing; the dialog appears only when the box becomes
                // checked.
                if (isChecked) {
                    ZoomboxRegisterFormOptions zoomboxRegisterFormOptions = zoomboxUserRegistrationActivity.formOptions;
                    if (zoomboxRegisterFormOptions != null) {
                        RegisterClientField registerClientField = zoomboxRegisterFormOptions.getRegisterClientField();
                        if (registerClientField != null) {
                            BasicFieldItem privacyPolicy = registerClientField.getPrivacyPolicy();
                            // Boolean.TRUE.equals treats a null visibility or required flag as
                            // false, so a policy missing either flag shows no dialog.
                            if (privacyPolicy != null
                                    && Boolean.TRUE.equals(privacyPolicy.getVisibility())
                                    && Boolean.TRUE.equals(privacyPolicy.getRequired())) {
                                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(
                                        zoomboxUserRegistrationActivity, R.style.AppCompatAlertDialogStyle);
                                String text = privacyPolicy.getText();
                                builder.setTitle(text);
                                String complement = privacyPolicy.getComplement();
                                builder.setMessage(complement);
                                builder.setPositiveButton(R.string.accept_privacy_policy,
                                        new PrivacyPolicyDialogListener(zoomboxUserRegistrationActivity, 0));
                                builder.setNegativeButton(R.string.cancel, new PrivacyPolicyDialogListener(zoomboxUserRegistrationActivity, 1));
                                // The button colour is set on the shown dialog, after both buttons
                                // were added to the builder.
                                builder.show().getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
                            }
                        }
                    }
                }
                return;
        }
    }
}
