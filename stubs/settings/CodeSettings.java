package settings;

/** Plain stand-in for Firebase Auth's ActionCodeSettings (sign-in; not served). */
public final class CodeSettings {
}
