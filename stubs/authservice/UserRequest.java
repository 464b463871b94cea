package authservice;

/** Plain stand-in for a Firebase Auth backend request (sign-in; not served). */
public final class UserRequest {
  public String token;
  public String value;
}
