package com.firebase.ui.auth;

import android.os.Bundle;

import com.google.firebase.FirebaseApp;

import java.util.Collections;
import java.util.Set;

/** Plain stand-in for FirebaseUI's AuthUI (sign-in; not served). */
public final class AuthUI {
    /** The supported provider ids (none here). */
    public static final Set<String> SUPPORTED_PROVIDERS = Collections.emptySet();

    public final FirebaseApp mApp;

    /**
     * Each call builds a new AuthUI in this stub, unlike FirebaseUI, which keeps one instance per
     * app.
     */
    private AuthUI(FirebaseApp app) {
        mApp = app;
    }

    public static AuthUI getInstance(FirebaseApp app) {
        return new AuthUI(app);
    }

    /** AuthUI.IdpConfig. */
    public static final class IdpConfig {
        public final String mProviderId;

        IdpConfig(String providerId) {
            mProviderId = providerId;
        }

        /** AuthUI.IdpConfig.PhoneBuilder. */
        public static final class PhoneBuilder {
            public final Bundle mParams = new Bundle();

            public IdpConfig build() {
                return new IdpConfig("phone");
            }
        }

        /** AuthUI.IdpConfig.EmailBuilder. */
        public static final class EmailBuilder {
            public IdpConfig build() {
                return new IdpConfig("password");
            }
        }
    }
}
