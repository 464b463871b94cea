package com.firebase.ui.auth.data.model;

import com.firebase.ui.auth.AuthUI;

import java.util.List;

/** Plain stand-in for FirebaseUI's FlowParameters (sign-in; not served): keeps nothing. */
public final class FlowParameters {
    /**
     * Every argument is dropped here, unlike FirebaseUI, which keeps each.
     */
    public FlowParameters(String appName, List<AuthUI.IdpConfig> providers, AuthUI.IdpConfig defaultProvider,
            int themeId, int logoId, String termsOfServiceUrl, String privacyPolicyUrl, boolean enableCredentials,
            boolean enableHints, boolean enableAnonymousUpgrade, boolean alwaysShowProviderChoice,
            boolean lockOrientation, String emailLink, Object passwordResetSettings, Object authMethodPickerLayout) {
    }
}
