package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

/** Plain stand-in for Firebase Auth's FirebaseUser (sign-in; not served). */
public abstract class FirebaseUser {
    public abstract String getPhoneNumber();

    public abstract Task linkWithCredential(AuthCredential credential);
}
