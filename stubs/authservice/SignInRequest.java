package authservice;

/** Plain stand-in for a Firebase Auth backend request (sign-in; not served). */
public final class SignInRequest {
  public SignInRequest(String token, String value, String extra, int kind) {
  }
}
