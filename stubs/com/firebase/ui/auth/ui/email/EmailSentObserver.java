package com.firebase.ui.auth.ui.email;

/**
 * Plain stand-in for the observer of FirebaseUI's EmailLinkFragment that shows the fragment once the
 * sign-in email is sent (sign-in; not served).
 */
public final class EmailSentObserver {
    public EmailLinkFragment fragment;
}
