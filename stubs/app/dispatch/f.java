package app.dispatch;

import android.content.Intent;

/** Plain stand-in for FirebaseUI's IdpResponse (sign-in; not served). */
public final class f {
    /** getErrorIntent(e): a result intent without the response. */
    public static Intent d(Exception e) {
        return new Intent();
    }
}
