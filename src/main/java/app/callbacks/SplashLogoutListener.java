/*
 * Dialog button handler for SplashActivity that, depending on the flag given at construction,
 * either restarts the splash screen in logout mode or moves on to AddressActivity.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.caltanor.core.activities.AddressActivity;
import com.caltanor.core.activities.SplashActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SplashLogoutListener implements DialogInterface.OnClickListener {
    public final boolean loggingOut;
    public final SplashActivity splash;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        boolean loggingOut = this.loggingOut;
        SplashActivity splashActivity = this.splash;
        Intrinsics.checkNotNullParameter(splashActivity, "splashActivity");
        // In the logout path the current splash is not finished here; the flag and the extra carry
        // the logout to the splash instance that receives the intent.
        if (loggingOut) {
            Intent intent = new Intent(splashActivity.getApplicationContext(), SplashActivity.class);
            // This clears the activities above an existing splash instance, and that instance
            // receives the "logout" extra.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("logout", true);
            splashActivity.startActivity(intent);
            return;
        }
        // In the other path the splash is finished right after AddressActivity starts, so going
        // back does not return to it.
        splashActivity.startActivity(new Intent(splashActivity.getApplicationContext(), AddressActivity.class));
        splashActivity.finish();
    }

    public SplashLogoutListener(boolean loggingOut, SplashActivity splashActivity) {
        this.loggingOut = loggingOut;
        this.splash = splashActivity;
    }
}
