package k4;

/** Plain stand-in for FirebaseUI's ProviderResponseHandler (sign-in; not served). */
public class a extends h4.b {
    /** handleMergeFailure(credential): does nothing. */
    public void j(com.google.firebase.auth.AuthCredential credential) {
    }
}
