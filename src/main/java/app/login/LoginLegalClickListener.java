/*
 * Shows one of three legal texts in an alert dialog, chosen by type: 0 shows the rules, 1 the
 * privacy policy, and any other value the terms of use. Each branch reads a name and a body from
 * string resources, uses capitalizeFirst on the name to build the title, and shows the dialog with
 * an OK button only while the activity is not finishing. After that, it announces the body through
 * AppUtils. The branches differ only in the resources they read.
 */
package app.login;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.brand.DialogClickListener;
import com.caltanor.core.activities.crm.LoginCRMActivity;
import http.HttpRequestsKt;
import app.locator.AppUtils;

import caltanor.fgl.com.donadecasa.R;

public final class LoginLegalClickListener implements View.OnClickListener {
    public final int type;
    public final LoginCRMActivity activity;

    public LoginLegalClickListener(LoginCRMActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        // finishing starts true and is cleared only when isFinishing() returns false, so no dialog
        // is built for an activity that is already closing.
        boolean finishing = true;
        // Any value other than 0 or 1, negatives included, falls to the terms-of-use branch.
        switch (type) {
            case 0: {
                LoginCRMActivity loginCRMActivity = this.activity;
                String name = loginCRMActivity.getString(R.string.rules);
                // Only the title goes through capitalizeFirst; the message body is shown exactly
                // as read from resources.
                String title = HttpRequestsKt.capitalizeFirst(name);
                String message = loginCRMActivity.getString(R.string.club_rules);
                if (!loginCRMActivity.isFinishing()) {
                    finishing = false;
                }
                if (!finishing) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(loginCRMActivity, R.style.AppCompatAlertDialogStyle);
                    builder.setTitle(title);
                    builder.setMessage(message);
                    builder.setPositiveButton(R.string.ok, new DialogClickListener(null, 3));
                    builder.create().show();
                    // Runs only after the dialog is shown. It reads the message out for accessibility,
                    // and any exception is only printed, so a failure here leaves the dialog in place.
                    try {
                        AppUtils.announce(loginCRMActivity, message);
                        // Every path of each case returns, so no case falls through into the next.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                // Reached only when the activity is finishing; nothing is shown or announced.
                return;
            }
            // Follows the same steps as case 0 but reads the privacy policy resources.
            case 1: {
                LoginCRMActivity loginCRMActivity = this.activity;
                String name = loginCRMActivity.getString(R.string.privacy_policy);
                String title = HttpRequestsKt.capitalizeFirst(name);
                String message = loginCRMActivity.getString(R.string.club_privacy_policy);
                if (!loginCRMActivity.isFinishing()) {
                    finishing = false;
                }
                if (!finishing) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(loginCRMActivity, R.style.AppCompatAlertDialogStyle);
                    builder.setTitle(title);
                    builder.setMessage(message);
                    builder.setPositiveButton(R.string.ok, new DialogClickListener(null, 3));
                    builder.create().show();
                    try {
                        AppUtils.announce(loginCRMActivity, message);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            }
            // Covers every remaining type with the terms-of-use strings.
            default: {
                LoginCRMActivity loginCRMActivity = this.activity;
                String name = loginCRMActivity.getString(R.string.use_terms);
                String title = HttpRequestsKt.capitalizeFirst(name);
                String message = loginCRMActivity.getString(R.string.club_terms);
                if (!loginCRMActivity.isFinishing()) {
                    finishing = false;
                }
                if (!finishing) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(loginCRMActivity, R.style.AppCompatAlertDialogStyle);
                    builder.setTitle(title);
                    builder.setMessage(message);
                    builder.setPositiveButton(R.string.ok, new DialogClickListener(null, 3));
                    builder.create().show();
                    try {
                        AppUtils.announce(loginCRMActivity, message);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            }
        }
    }
}
