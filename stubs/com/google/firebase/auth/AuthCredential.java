package com.google.firebase.auth;

/** Plain stand-in for Firebase Auth's AuthCredential (sign-in; not served). */
public abstract class AuthCredential {
}
