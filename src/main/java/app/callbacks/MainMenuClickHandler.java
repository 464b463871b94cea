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

/**
 * Menu click callback that maps each MainMenuItem to a screen or action on the activity. Items
 * without a case do nothing.
 */
public final class MainMenuClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final MainMenuActivity activity;

    public MainMenuClickHandler(MainMenuActivity mainMenuActivity) {
        super(1);
        this.activity = mainMenuActivity;
    }

    @Override
    public Object invoke(Object obj) {
        MainMenuItem mainMenuItem = (MainMenuItem) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainMenuItem, "it");
        boolean z = false;
        switch (mainMenuItem) {
            case ORDERS:
                MainMenuActivity mainMenuActivity = this.activity;
                Objects.requireNonNull(mainMenuActivity);
                // The intent is built before the login check so the same one can be started now or
                // kept for later.
                Intent intent = new Intent(mainMenuActivity, OrdersActivity.class);
                // The shared store is created from the application context on first use, so this
                // works even if nothing else has created it yet.
                PreferencesStore preferencesStore = CaltanorApplication.getDatabase();
                // A missing store counts as logged out.
                if (preferencesStore == null ? false : preferencesStore.getBoolean("LOGGED")) {
                    mainMenuActivity.startActivity(intent);
                    break;
                }
                PreferencesStore preferencesStore2 = CaltanorApplication.getDatabase();
                // When not logged in, the intent waits in pendingIntent while the activity asks
                // for login, and orders is not opened.
                if (preferencesStore2 != null ? !preferencesStore2.getBoolean("LOGGED") : !z) {
                    mainMenuActivity.pendingIntent = intent;
                    mainMenuActivity.showLoginRequired();
                }
                break;

            case MARKET_INFO:
                MainMenuActivity mainMenuActivity6 = this.activity;
                Objects.requireNonNull(mainMenuActivity6);
                mainMenuActivity6.startActivity(new Intent(mainMenuActivity6, BrandInfoActivity.class));
                break;

            case CRM:
                MainMenuActivity mainMenuActivity2 = this.activity;
                Objects.requireNonNull(mainMenuActivity2);
                mainMenuActivity2.startActivity(new Intent(mainMenuActivity2, AboutCRMActivity.class));
                break;

            case HELP:
                MainMenuActivity mainMenuActivity3 = this.activity;
                Objects.requireNonNull(mainMenuActivity3);
                mainMenuActivity3.startActivity(new Intent(mainMenuActivity3, HelpActivity.class));
                break;

            // Logout never happens on the tap itself. It only runs if the user confirms the
            // dialog.
            case LOGOUT: {

                MainMenuActivity mainMenuActivity4 = this.activity;
                String string = mainMenuActivity4.getString(R.string.sair);
                String string2 = mainMenuActivity4.getString(R.string.desejaSairConta);
                String string3 = mainMenuActivity4.getString(R.string.yes);
                String string4 = mainMenuActivity4.getString(R.string.no);
                CrmLogoutAction crmLogoutAction = new CrmLogoutAction(mainMenuActivity4);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(crmLogoutAction, "callback");
                // A dialog must not be shown on a finishing activity, since its window may already
                // be gone. In that case the tap is ignored.
                if (!mainMenuActivity4.isFinishing()) {
                    androidx.appcompat.app.AlertDialog.Builder aVar = new androidx.appcompat.app.AlertDialog.Builder(mainMenuActivity4, R.style.AppCompatAlertDialogStyle);
                    aVar.setTitle(string);
                    aVar.setMessage(string2);
                    // Only the yes button runs CrmLogoutAction. The no button has no listener and
                    // just closes the dialog.
                    aVar.setPositiveButton(string3, new DialogClickListener(crmLogoutAction, 0));
                    aVar.setNegativeButton(string4, null);
                    aVar.create().show();
                    // Failures from this call are printed and swallowed, so the dialog already
                    // shown stays up.
                    try {
                        app.locator.AppUtils.announce(mainMenuActivity4, string2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;

            case PRIVACY:
                MainMenuActivity mainMenuActivity5 = this.activity;
                Objects.requireNonNull(mainMenuActivity5);
                mainMenuActivity5.startActivity(new Intent(mainMenuActivity5, PrivacyActivity.class));
                break;

            default:
                break;
        }

        return kotlin.Unit.INSTANCE;
    }
}
