package com.firebase.ui.auth.ui.phone;

import android.widget.EditText;

/** Plain stand-in for FirebaseUI's SubmitConfirmationCodeFragment (sign-in; not served): its code field. */
public class SubmitConfirmationCodeFragment {
    public EditText mConfirmationCodeEditText;
}
