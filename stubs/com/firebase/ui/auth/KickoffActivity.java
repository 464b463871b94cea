package com.firebase.ui.auth;

import com.firebase.ui.auth.ui.InvisibleActivityBase;

/**
 * Plain stand-in for FirebaseUI's KickoffActivity (sign-in; not served): it signs nobody in; a test sets
 * com.google.firebase.auth.FirebaseAuth's current user itself.
 */
public class KickoffActivity extends InvisibleActivityBase {
}
