package authservice;

/** Plain stand-in for a Firebase Auth backend request (sign-in; not served). */
public final class CredentialRequest {
  public CredentialRequest(String token, String first, String second, String extra) {
  }
}
