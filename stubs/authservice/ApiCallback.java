package authservice;

/** Plain stand-in for a Firebase Auth backend callback (sign-in; not served). */
public interface ApiCallback {
}
