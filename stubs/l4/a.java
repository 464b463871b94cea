package l4;

/** Plain stand-in for FirebaseUI's SmartLockHandler (sign-in; not served). */
public class a extends h4.b {
    /** The IdP response. */
    public Object i;
}
