/*
 * Logs out of the CRM. It clears the stored logged-in flag and auto-login token, drops the
 * in-memory session, opens the CRM login screen and finishes the main menu.
 */
package app.callbacks;

import android.content.Intent;

import app.brand.PreferencesStore;
import app.brand.UserSession;
import app.locator.CaltanorApplication;

import com.caltanor.core.activities.MainMenuActivity;
import com.caltanor.core.activities.crm.LoginCRMActivity;

public final class CrmLogoutAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public CrmLogoutAction(MainMenuActivity activity) {
        super(0);
        this.activity = activity;
    }
    public final MainMenuActivity activity;
    @Override
    public Object invoke() {
        
        PreferencesStore preferences = CaltanorApplication.getDatabase();
                                
        preferences.putBoolean("IS_CRM_LOGGED", false);
        preferences.putString("IZIO_AUTOLOGIN_TOKEN", "");

        // Clearing only the preferences would leave UserSession.current still holding the previous
        // user.
        UserSession.current = null;
        Intent intent = new Intent(this.activity, LoginCRMActivity.class);
        this.activity.startActivity(intent);
        // Finishing after starting the login screen removes the menu from the back stack, so Back
        // does not return to it.
        this.activity.finish();
        
        return kotlin.Unit.INSTANCE;
    }
}
