package authservice;

/** Plain stand-in for IFirebaseAuthService (Firebase Auth IPC; not served). */
public interface FirebaseAuthService {
}
