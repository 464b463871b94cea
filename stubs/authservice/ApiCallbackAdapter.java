package authservice;

/** Plain stand-in for a Firebase Auth backend callback (sign-in; not served): never called back. */
public final class ApiCallbackAdapter implements ApiCallback {
  public ApiCallbackAdapter(AuthServiceClient client, CallbackWrapper callback, int kind) {
  }
}
