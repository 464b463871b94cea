package e4;

import java.util.Arrays;
import java.util.Locale;

/** Plain stand-in for FirebaseUI's PhoneNumberUtils (sign-in; not served): isValidIso(iso). */
public final class f {
    public static boolean i(String iso) {
        return iso != null && Arrays.asList(Locale.getISOCountries()).contains(iso.toUpperCase(Locale.ROOT));
    }
}
