package app.dispatch;

/** Plain stand-in for FirebaseUI's FirebaseUiException (sign-in; not served): an error code and its cause. */
public class d extends Exception {
    public final int a;

    public d(int code, Throwable cause) {
        super(cause);
        a = code;
    }

    public d(int code, String message, Throwable cause) {
        super(message, cause);
        a = code;
    }
}
