package com.google.firebase.auth;

/** Plain stand-in for Firebase Auth's EmailAuthCredential (sign-in; not served). */
public final class EmailAuthCredential {
    public String email;
    public String password;
}
