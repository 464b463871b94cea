/*
 * Dispatches a tapped main-menu item. Information, CRM, help and privacy entries each start their
 * activity directly. Orders starts only when the stored LOGGED flag is true; otherwise the intent
 * is saved on the activity as pendingIntent and a login prompt is shown. Logout shows a yes/no
 * confirmation whose yes button runs CrmLogoutAction. Any other item does nothing.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;


import app.brand.DialogClickListener;
import app.brand.PreferencesStore;
import app.locator.CaltanorApplication;

import com.caltanor.core.activities.AboutCRMActivity;
import com.caltanor.core.activities.BrandInfoActivity;
import com.caltanor.core.activities.HelpActivity;
import com.caltanor.core.activities.MainMenuActivity;
import com.caltanor.core.activities.PrivacyActivity;
import com.caltanor.core.enums.MainMenuItem;
import com.caltanor.core.orders.activities.OrdersActivity;

import java.util.Objects;

import caltanor.fgl.com.donadecasa.R;

public final class MainMenuClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final MainMenuActivity activity;

    public MainMenuClickHandler(MainMenuActivity mainMenuActivity) {
        super(1);
        this.activity = mainMenuActivity;
    }

    @Override
    public Object invoke(Object itemArg) {
        MainMenuItem mainMenuItem = (MainMenuItem) itemArg;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainMenuItem, "it");
        // Used only as the fallback when the preferences store is missing, which makes that case
        // count as logged out.
        boolean loggedIn = false;
        switch (mainMenuItem) {
            case ORDERS:
                MainMenuActivity mainMenuActivity = this.activity;
                Objects.requireNonNull(mainMenuActivity);
                Intent intent = new Intent(mainMenuActivity, OrdersActivity.class);
                PreferencesStore preferencesStore = CaltanorApplication.getDatabase();
                // Logged in requires both a non-null store and a true LOGGED flag.
                if (preferencesStore != null && preferencesStore.getBoolean("LOGGED")) {
                    mainMenuActivity.startActivity(intent);
                    break;
                }
                preferencesStore = CaltanorApplication.getDatabase();
                // Re-reads the store; a null store gives !loggedIn = true. Every case that missed
                // the check above therefore reaches this block.
                if (preferencesStore != null ? !preferencesStore.getBoolean("LOGGED") : !loggedIn) {
                    // The intent is kept on the activity rather than dropped, alongside the login
                    // prompt.
                    mainMenuActivity.pendingIntent = intent;
                    mainMenuActivity.showLoginRequired();
                }
                break;

            case MARKET_INFO:
                Objects.requireNonNull(this.activity);
                this.activity.startActivity(new Intent(this.activity, BrandInfoActivity.class));
                break;

            case CRM:
                Objects.requireNonNull(this.activity);
                this.activity.startActivity(new Intent(this.activity, AboutCRMActivity.class));
                break;

            case HELP:
                Objects.requireNonNull(this.activity);
                this.activity.startActivity(new Intent(this.activity, HelpActivity.class));
                break;

            case LOGOUT: {

                MainMenuActivity activity = this.activity;
                String title = activity.getString(R.string.sair);
                String message = activity.getString(R.string.desejaSairConta);
                String yesText = activity.getString(R.string.yes);
                String noText = activity.getString(R.string.no);
                CrmLogoutAction crmLogoutAction = new CrmLogoutAction(activity);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(crmLogoutAction, "callback");
                // No dialog is built on a finishing activity, so logout cannot run then.
                if (!activity.isFinishing()) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
                    builder.setTitle(title);
                    builder.setMessage(message);
                    builder.setPositiveButton(yesText, new DialogClickListener(crmLogoutAction, 0));
                    builder.setNegativeButton(noText, null);
                    builder.create().show();
                    try {
                        // Announcement failures are printed and ignored, so the dialog stays
                        // shown.
                        app.locator.AppUtils.announce(activity, message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;

            case PRIVACY:
                Objects.requireNonNull(this.activity);
                this.activity.startActivity(new Intent(this.activity, PrivacyActivity.class));
                break;

            // Menu items without a case here are ignored.
            default:
                break;
        }

        return kotlin.Unit.INSTANCE;
    }
}
