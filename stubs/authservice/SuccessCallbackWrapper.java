package authservice;

/** Plain stand-in for a Firebase Auth backend callback (sign-in; not served): never called back. */
public final class SuccessCallbackWrapper implements ApiCallback {
  public SuccessCallbackWrapper(CallbackWrapper callback, int kind) {
  }
}
