package com.firebase.ui.auth.viewmodel.email;

import com.firebase.ui.auth.viewmodel.OperableViewModel;

/** Plain stand-in for a FirebaseUI email handler that posts its failures (sign-in; not served). */
public class EmailOperationHandler extends OperableViewModel {
}
