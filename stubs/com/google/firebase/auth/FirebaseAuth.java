package com.google.firebase.auth;

import q8.s_2;

/**
 * Plain stand-in for Firebase Auth (sign-in; not served): nobody is signed in by it; the current user f_3
 * stays null unless a test sets it.
 */
public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    /** The current user. */
    public s_2 f_3;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }
}
