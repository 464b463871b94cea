package com.firebase.ui.auth.ui;

/** Plain stand-in for FirebaseUI's InvisibleActivityBase (sign-in; not served). */
public class InvisibleActivityBase extends HelperActivityBase {
}
