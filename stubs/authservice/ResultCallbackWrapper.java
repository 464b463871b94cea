package authservice;

/** Plain stand-in for a Firebase Auth backend callback (sign-in; not served): never called back. */
public final class ResultCallbackWrapper<T> implements ApiCallback {
  public ResultCallbackWrapper(AuthServiceClient client, CredentialRequest request, CallbackWrapper callback) {
  }
}
