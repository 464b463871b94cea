package q8;

/** Plain stand-in for Firebase Auth's FirebaseAuthUserCollisionException (sign-in; not served). */
public class p extends Exception {
    /** The updated credential. */
    public d q;
}
