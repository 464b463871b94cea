package d4;

/** Plain stand-in for FirebaseUI's Preconditions (sign-in; not served): checkNotNull(value, message). */
public final class c_2 {
    public static <T> T a(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
