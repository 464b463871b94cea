package i;

/** Plain stand-in for DataTransport's Logging (not served): every log line is dropped. */
public final class i_2 {
    /** Logging.d(tag, message, argument). */
    public static void f(String tag, String message, Object argument) {
    }

    /** Logging.e(tag, message, e). */
    public static void i(String tag, String message, Throwable e) {
    }

    /** Logging.i(tag, message). */
    public static void p(String tag, String message) {
    }
}
