package authservice;

/** Plain stand-in for the Firebase Auth callbacks wrapper (sign-in; not served). */
public final class CallbackWrapper {
  public CallbackWrapper(FirebaseAuthCallbacks callbacks, Object context) {
  }
}
