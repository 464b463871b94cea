package x3;

import android.app.PendingIntent;

/** Plain stand-in for FirebaseUI's PendingIntentRequiredException (sign-in; not served). */
public final class d extends app.dispatch.d {
    public d(PendingIntent pendingIntent, int requestCode) {
        super(0, null);
    }
}
