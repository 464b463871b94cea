package com.firebase.ui.auth.ui.phone;

/** Plain stand-in for FirebaseUI's CheckPhoneNumberFragment (sign-in; not served). */
public class CheckPhoneNumberFragment {
    /** Does nothing. */
    public void onNext() {
    }
}
