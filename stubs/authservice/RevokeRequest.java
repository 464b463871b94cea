package authservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Plain stand-in for a Firebase Auth service request (sign-in; not served). Its CREATOR reads nothing
 * from the parcel, so every field stays null.
 */
public final class RevokeRequest {
  public static final Parcelable.Creator<RevokeRequest> CREATOR =
      new Parcelable.Creator<RevokeRequest>() {
        @Override
        public RevokeRequest createFromParcel(Parcel in) {
          return new RevokeRequest();
        }

        @Override
        public RevokeRequest[] newArray(int size) {
          return new RevokeRequest[size];
        }
      };

  public String token;
}
