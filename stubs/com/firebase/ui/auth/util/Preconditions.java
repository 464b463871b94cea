package com.firebase.ui.auth.util;

/** Plain stand-in for FirebaseUI's Preconditions (sign-in; not served). */
public final class Preconditions {
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
