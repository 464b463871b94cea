package com.google.firebase.appcheck.interop;

/** Plain stand-in for Firebase App Check's InternalAppCheckTokenProvider (not served). */
public interface InternalAppCheckTokenProvider {
}
