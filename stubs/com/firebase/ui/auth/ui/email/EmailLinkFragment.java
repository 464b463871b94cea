package com.firebase.ui.auth.ui.email;

import android.view.View;

/** Plain stand-in for FirebaseUI's EmailLinkFragment (sign-in; not served): its top-level view. */
public final class EmailLinkFragment {
    public View mTopLevelView;
}
