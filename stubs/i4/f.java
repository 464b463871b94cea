package i4;

/** Plain stand-in for a FirebaseUI sign-in handler (sign-in; not served). */
public class f extends h4.b {
}
