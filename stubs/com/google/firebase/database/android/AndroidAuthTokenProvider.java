package com.google.firebase.database.android;

import com.google.firebase.auth.internal.InternalAuthProvider;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Plain stand-in for Realtime Database's AndroidAuthTokenProvider (not served): holds the auth provider
 * once it is available.
 */
public final class AndroidAuthTokenProvider {
    public final AtomicReference<InternalAuthProvider> internalAuth = new AtomicReference<>();
}
