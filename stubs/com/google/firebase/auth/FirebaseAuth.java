package com.google.firebase.auth;

/**
 * Plain stand-in for Firebase Auth (sign-in; not served): nobody is signed in by it; the current user
 * stays null unless a test sets it.
 */
public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }
}
