package authservice;

import android.os.Parcel;
import android.os.Parcelable;

/** Plain stand-in for the Play services parcel reader (Firebase Auth IPC; not served). */
public final class ParcelUtils {
  /** A 0 marker means a null parcelable; otherwise the creator reads it. */
  public static <T> T createFromParcel(Parcel in, Parcelable.Creator<T> creator) {
    if (in.readInt() == 0) {
      return null;
    }
    return creator.createFromParcel(in);
  }
}
