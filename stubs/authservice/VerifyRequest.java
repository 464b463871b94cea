package authservice;

/** Plain stand-in for a Firebase Auth backend request (sign-in; not served). */
public final class VerifyRequest {
  public VerifyRequest(String token, String value, int kind) {
  }
}
