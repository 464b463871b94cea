package com.firebase.ui.auth.util.ui;

/** Plain stand-in for FirebaseUI's ImeHelper (sign-in; not served). */
public final class ImeHelper {
    /** ImeHelper.DonePressedListener. */
    public interface DonePressedListener {
        void onDonePressed();
    }
}
