package w3;

import android.os.Bundle;

import java.util.Collections;
import java.util.Set;

/** Plain stand-in for FirebaseUI's AuthUI (sign-in; not served): getInstance(app), its app a_4. */
public final class b {
    /** The supported provider ids (none here). */
    public static final Set<String> c = Collections.emptySet();

    public final com.google.firebase.FirebaseApp a_4;

    private b(com.google.firebase.FirebaseApp app) {
        a_4 = app;
    }

    public static b a(com.google.firebase.FirebaseApp app) {
        return new b(app);
    }

    /** AuthUI.IdpConfig: its provider id p. */
    public static final class b_2 {
        public final String p;

        b_2(String providerId) {
            p = providerId;
        }

        /** AuthUI.IdpConfig.PhoneBuilder: its parameters a, build() a(). */
        public static final class d {
            public final Bundle a = new Bundle();

            public b_2 a() {
                return new b_2("phone");
            }
        }

        /** AuthUI.IdpConfig.EmailBuilder: build() a(). */
        public static final class c_2 {
            public b_2 a() {
                return new b_2("password");
            }
        }
    }
}
