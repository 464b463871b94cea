package authservice;

import android.os.Parcel;
import android.os.Parcelable;

/** Plain stand-in for a Firebase Auth service request (sign-in; not served). Its CREATOR reads nothing. */
public final class CustomTokenRequest {
  public static final Parcelable.Creator<CustomTokenRequest> CREATOR =
      new Parcelable.Creator<CustomTokenRequest>() {
        @Override
        public CustomTokenRequest createFromParcel(Parcel in) {
          return new CustomTokenRequest();
        }

        @Override
        public CustomTokenRequest[] newArray(int size) {
          return new CustomTokenRequest[size];
        }
      };
}
