package authservice;

/** Plain stand-in for a Firebase Auth backend callback (sign-in; not served): never called back. */
public final class ApiCallbackAdapterFactory implements ApiCallback {
  public ApiCallbackAdapterFactory(AuthServiceClient client, String value, CallbackWrapper callback, int kind) {
  }
}
