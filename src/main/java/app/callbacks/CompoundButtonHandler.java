package app.callbacks;

import android.widget.CompoundButton;

import app.login.PrivacyPolicyDialogListener;
import com.caltanor.core.activities.BarScannerActivity;
import com.caltanor.core.activities.crm.ZoomboxUserRegistrationActivity;
import com.caltanor.core.model.crm.zoombox.BasicFieldItem;
import com.caltanor.core.model.crm.zoombox.RegisterClientField;
import com.caltanor.core.model.crm.zoombox.ZoomboxRegisterFormOptions;

import caltanor.fgl.com.donadecasa.R;

/**
 * One listener for two screens. The constructor used fixes the type, and target is cast to match
 * it.
 */
public final class CompoundButtonHandler implements CompoundButton.OnCheckedChangeListener {

    /** 0: flash toggle of the bar scanner, 1: privacy policy checkbox of the Zoombox registration. */
    public final int type;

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
    public final void onCheckedChanged(CompoundButton compoundButton, boolean flashlightEnabled) {
        switch (type) {
            case 0:
                BarScannerActivity barScannerActivity = (BarScannerActivity) target;
                me.dm7.barcodescanner.zxing.ZXingScannerView aVar = barScannerActivity.scannerView;
                aVar.setFlash(flashlightEnabled);
                barScannerActivity.flashOn = flashlightEnabled;
                return;
            default:
                ZoomboxUserRegistrationActivity zoomboxUserRegistrationActivity = (ZoomboxUserRegistrationActivity) target;
                // Unchecking does nothing. Checking opens the policy dialog only when every link
                // of the options chain is non-null.
                if (flashlightEnabled) {
                    ZoomboxRegisterFormOptions zoomboxRegisterFormOptions = zoomboxUserRegistrationActivity.formOptions;
                    if (zoomboxRegisterFormOptions != null) {
                        RegisterClientField registerClientField = zoomboxRegisterFormOptions.getRegisterClientField();
                        if (registerClientField != null) {
                            BasicFieldItem privacyPolicy = registerClientField.getPrivacyPolicy();
                            // The policy must be both visible and required. Boolean.TRUE.equals
                            // treats a null flag as false.
                            if (privacyPolicy != null
                                    && Boolean.TRUE.equals(privacyPolicy.getVisibility())
                                    && Boolean.TRUE.equals(privacyPolicy.getRequired())) {
                                androidx.appcompat.app.AlertDialog.Builder aVar2 = new androidx.appcompat.app.AlertDialog.Builder(
                                        zoomboxUserRegistrationActivity, R.style.AppCompatAlertDialogStyle);
                                // Title and message come straight from the policy's text and
                                // complement.
                                String text = privacyPolicy.getText();
                                aVar2.setTitle(text);
                                String complement = privacyPolicy.getComplement();
                                aVar2.setMessage(complement);
                                aVar2.setPositiveButton(R.string.accept_privacy_policy,
                                        new PrivacyPolicyDialogListener(zoomboxUserRegistrationActivity, 0));
                                aVar2.setNegativeButton(R.string.cancel, new PrivacyPolicyDialogListener(zoomboxUserRegistrationActivity, 1));
                                // The button colour is set on what k() returns, after both buttons
                                // were added to the builder.
                                aVar2.show().getButton(-2).setTextColor(-7829368);
                            }
                        }
                    }
                }
                return;
        }
    }
}
