package com.firebase.ui.auth.util.data;

import java.util.Arrays;
import java.util.Locale;

/** Plain stand-in for FirebaseUI's PhoneNumberUtils (sign-in; not served). */
public final class PhoneNumberUtils {
    public static boolean isValidIso(String iso) {
        return iso != null && Arrays.asList(Locale.getISOCountries()).contains(iso.toUpperCase(Locale.ROOT));
    }
}
