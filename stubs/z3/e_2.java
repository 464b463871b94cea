package z3;

/** Plain stand-in for FirebaseUI's InvisibleActivityBase (sign-in; not served). */
public class e_2 extends c_2 {
}
