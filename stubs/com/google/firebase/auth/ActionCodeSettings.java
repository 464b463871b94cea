package com.google.firebase.auth;

/** Plain stand-in for Firebase Auth's ActionCodeSettings (sign-in; not served). */
public final class ActionCodeSettings {
}
