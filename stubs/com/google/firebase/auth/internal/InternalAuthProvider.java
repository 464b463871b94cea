package com.google.firebase.auth.internal;

/** Plain stand-in for Firebase Auth's InternalAuthProvider (sign-in; not served). */
public interface InternalAuthProvider {
}
