package q8;

/** Plain stand-in for Firebase Auth's FirebaseUser (sign-in; not served): getPhoneNumber, linkWithCredential. */
public abstract class s_2 {
    public abstract String y0();

    public abstract com.google.android.gms.tasks.Task E0(d credential);
}
