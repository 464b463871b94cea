package com.google.firebase.installations;

/** Plain stand-in for FirebaseInstallations (not served). */
public final class a {
    /** doRegistrationOrRefresh(forceRefresh): does nothing. */
    public void b(boolean forceRefresh) {
    }
}
