package com.firebase.ui.auth.viewmodel.phone;

import com.firebase.ui.auth.viewmodel.OperableViewModel;
import com.google.firebase.auth.AuthCredential;

/** Plain stand-in for FirebaseUI's PhoneProviderResponseHandler (sign-in; not served). */
public class PhoneProviderResponseHandler extends OperableViewModel {
    /** Does nothing. */
    public void handleMergeFailure(AuthCredential credential) {
    }
}
