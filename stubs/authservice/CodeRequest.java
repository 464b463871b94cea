package authservice;

import com.google.firebase.auth.ActionCodeSettings;

/** Plain stand-in for a Firebase Auth out-of-band code request (sign-in; not served). */
public final class CodeRequest {
  public String token;
  public ActionCodeSettings settings;

  public CodeRequest(int kind) {
  }

  public CodeRequest(ActionCodeSettings settings, String value, String token) {
  }
}
