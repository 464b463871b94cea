package authservice;

/** Plain stand-in for the Firebase Auth backend client (sign-in; not served): nothing is sent. */
public final class AuthServiceClient {
  /** The backend API (an AuthApi). */
  public Object api;

  /** Gets a fresh token, then calls back: dropped. */
  public void withToken(String token, ApiCallback callback) {
  }

  /** Sends an out-of-band code request: dropped. */
  public void sendCodeRequest(CodeRequest request, CallbackWrapper callback) {
  }
}
