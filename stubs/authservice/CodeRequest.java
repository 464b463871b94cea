package authservice;

import settings.CodeSettings;

/** Plain stand-in for a Firebase Auth out-of-band code request (sign-in; not served). */
public final class CodeRequest {
  public String token;
  public CodeSettings settings;

  public CodeRequest(int kind) {
  }

  public CodeRequest(CodeSettings settings, String value, String token) {
  }
}
