package authservice;

import android.os.Parcel;
import android.os.RemoteException;

/** Plain stand-in for the Play services binder base (Firebase Auth IPC; not served): no binder is set up. */
public abstract class RemoteBinder {
  public RemoteBinder(String descriptor) {
  }

  /** Handles one transaction; false when the code is unknown. */
  public abstract boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags)
      throws RemoteException;
}
