package com.google.firebase.database.android;

import com.google.firebase.appcheck.interop.InternalAppCheckTokenProvider;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Plain stand-in for Realtime Database's AndroidAppCheckTokenProvider (not served): holds the App Check
 * provider once it is available.
 */
public final class AndroidAppCheckTokenProvider {
    public final AtomicReference<InternalAppCheckTokenProvider> internalAppCheck = new AtomicReference<>();
}
