package authservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Plain stand-in for a Firebase Auth service request (sign-in; not served). Its CREATOR reads nothing
 * from the parcel, so every field stays null.
 */
public final class UnlinkRequest {
  public static final Parcelable.Creator<UnlinkRequest> CREATOR =
      new Parcelable.Creator<UnlinkRequest>() {
        @Override
        public UnlinkRequest createFromParcel(Parcel in) {
          return new UnlinkRequest();
        }

        @Override
        public UnlinkRequest[] newArray(int size) {
          return new UnlinkRequest[size];
        }
      };

  public String token;
}
