package com.firebase.ui.auth.data.model;

/** Plain stand-in for FirebaseUI's Resource State (sign-in; not served). */
public enum State {
    SUCCESS,
    FAILURE
}
