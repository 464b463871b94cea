package c4;

/** Plain stand-in for FirebaseUI's CheckPhoneNumberFragment (sign-in; not served). */
public class c_2 {
    /** onNext(): does nothing. */
    public void D0() {
    }
}
