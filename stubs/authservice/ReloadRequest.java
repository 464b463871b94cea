package authservice;

import android.os.Parcel;
import android.os.Parcelable;

/** Plain stand-in for a Firebase Auth service request (sign-in; not served). Its CREATOR reads nothing. */
public final class ReloadRequest {
  public static final Parcelable.Creator<ReloadRequest> CREATOR =
      new Parcelable.Creator<ReloadRequest>() {
        @Override
        public ReloadRequest createFromParcel(Parcel in) {
          return new ReloadRequest();
        }

        @Override
        public ReloadRequest[] newArray(int size) {
          return new ReloadRequest[size];
        }
      };
}
