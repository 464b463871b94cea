package com.firebase.ui.auth;

/** Plain stand-in for FirebaseUI's FirebaseUiException (sign-in; not served): an error code and its cause. */
public class FirebaseUiException extends Exception {
    public final int mErrorCode;

    public FirebaseUiException(int code, Throwable cause) {
        super(cause);
        mErrorCode = code;
    }

    public FirebaseUiException(int code, String message, Throwable cause) {
        super(message, cause);
        mErrorCode = code;
    }
}
