package c3;

/** Plain stand-in for FirebaseUI's ImeHelper.DonePressedListener (sign-in; not served). */
public interface b {
    void p();
}
