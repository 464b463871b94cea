package y3;

/** Plain stand-in for a FirebaseUI sign-in handler (sign-in; not served). */
public class e_2 extends h4.b {
}
