package com.google.firebase.auth;

/** Plain stand-in for Firebase Auth's FirebaseAuthUserCollisionException (sign-in; not served). */
public class FirebaseAuthUserCollisionException extends Exception {
    public AuthCredential updatedCredential;
}
