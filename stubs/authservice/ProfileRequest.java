package authservice;

import android.os.Parcel;
import android.os.Parcelable;

/** Plain stand-in for a Firebase Auth service request (sign-in; not served). Its CREATOR reads nothing. */
public final class ProfileRequest {
  public static final Parcelable.Creator<ProfileRequest> CREATOR =
      new Parcelable.Creator<ProfileRequest>() {
        @Override
        public ProfileRequest createFromParcel(Parcel in) {
          return new ProfileRequest();
        }

        @Override
        public ProfileRequest[] newArray(int size) {
          return new ProfileRequest[size];
        }
      };
}
