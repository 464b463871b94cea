package com.firebase.ui.auth.data.remote;

import com.firebase.ui.auth.viewmodel.OperableViewModel;

/** Plain stand-in for a FirebaseUI sign-in handler that posts its failures (sign-in; not served). */
public class RemoteSignInHandler extends OperableViewModel {
}
