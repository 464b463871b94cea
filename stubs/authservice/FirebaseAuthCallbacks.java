package authservice;

/** Plain stand-in for IFirebaseAuthCallbacks (Firebase Auth IPC; not served). */
public interface FirebaseAuthCallbacks {
}
