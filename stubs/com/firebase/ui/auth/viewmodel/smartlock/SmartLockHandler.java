package com.firebase.ui.auth.viewmodel.smartlock;

import com.firebase.ui.auth.viewmodel.OperableViewModel;

/** Plain stand-in for FirebaseUI's SmartLockHandler (sign-in; not served). */
public class SmartLockHandler extends OperableViewModel {
    /** The IdP response. */
    public Object mResponse;
}
