package com.google.firebase.auth;

/** Plain stand-in for Firebase Auth's AuthResult (sign-in; not served). */
public interface AuthResult {
    FirebaseUser getUser();
}
