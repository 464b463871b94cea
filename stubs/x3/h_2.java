package x3;

/** Plain stand-in for FirebaseUI's Resource State (sign-in; not served). */
public enum h_2 {
    SUCCESS,
    FAILURE
}
