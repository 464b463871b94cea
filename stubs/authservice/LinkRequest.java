package authservice;

/** Plain stand-in for a Firebase Auth backend request (sign-in; not served). */
public final class LinkRequest {
  public LinkRequest(String token, String first, String second) {
  }
}
