package com.google.firebase.installations;

/** Plain stand-in for FirebaseInstallations (not served). */
public final class FirebaseInstallations {
    /** Does nothing. */
    public void doRegistrationOrRefresh(boolean forceRefresh) {
    }
}
