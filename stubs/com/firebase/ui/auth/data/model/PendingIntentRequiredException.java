package com.firebase.ui.auth.data.model;

import android.app.PendingIntent;

import com.firebase.ui.auth.FirebaseUiException;

/** Plain stand-in for FirebaseUI's PendingIntentRequiredException (sign-in; not served). */
public final class PendingIntentRequiredException extends FirebaseUiException {
    public PendingIntentRequiredException(PendingIntent pendingIntent, int requestCode) {
        super(0, null);
    }
}
