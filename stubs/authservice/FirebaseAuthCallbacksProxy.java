package authservice;

import android.os.IBinder;

/** Plain stand-in for the IFirebaseAuthCallbacks proxy (Firebase Auth IPC; not served): sends nothing. */
public final class FirebaseAuthCallbacksProxy implements FirebaseAuthCallbacks {
  public FirebaseAuthCallbacksProxy(IBinder binder) {
  }
}
