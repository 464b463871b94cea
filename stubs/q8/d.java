package q8;

/** Plain stand-in for Firebase Auth's AuthCredential (sign-in; not served). */
public abstract class d {
}
