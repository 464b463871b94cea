package t5;

import android.app.PendingIntent;

/** Plain stand-in for the Play services ApiException (not served; sign-in). */
public class a extends Exception {
    public Status p;

    /** Status: s = resolution. */
    public static final class Status {
        public PendingIntent s;
    }
}
