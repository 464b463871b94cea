package com.firebase.ui.auth;

import android.content.Intent;

/** Plain stand-in for FirebaseUI's IdpResponse (sign-in; not served). */
public final class IdpResponse {
    /** A result intent without the response. */
    public static Intent getErrorIntent(Exception e) {
        return new Intent();
    }
}
