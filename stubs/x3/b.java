package x3;

import java.util.List;

/** Plain stand-in for FirebaseUI's FlowParameters (sign-in; not served): keeps nothing. */
public final class b {
    public b(String appName, List<w3.b.b_2> providers, w3.b.b_2 defaultProvider, int themeId, int logoId,
            String termsOfServiceUrl, String privacyPolicyUrl, boolean enableCredentials, boolean enableHints,
            boolean enableAnonymousUpgrade, boolean alwaysShowProviderChoice, boolean lockOrientation,
            String emailLink, Object passwordResetSettings, Object authMethodPickerLayout) {
    }
}
