package com.firebase.ui.auth.ui.email;

import android.view.View;

/** Plain stand-in for a FirebaseUI EmailLinkFragment callback (sign-in; not served): its fragment t. */
public final class c_2 {
    public EmailLinkFragment t;

    /** FirebaseUI's EmailLinkFragment: r0 = its top-level view. */
    public static final class EmailLinkFragment {
        public View r0;
    }
}
