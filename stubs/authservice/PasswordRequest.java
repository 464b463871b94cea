package authservice;

import android.os.Parcel;
import android.os.Parcelable;

/** Plain stand-in for a Firebase Auth service request (sign-in; not served). Its CREATOR reads nothing. */
public final class PasswordRequest {
  public static final Parcelable.Creator<PasswordRequest> CREATOR =
      new Parcelable.Creator<PasswordRequest>() {
        @Override
        public PasswordRequest createFromParcel(Parcel in) {
          return new PasswordRequest();
        }

        @Override
        public PasswordRequest[] newArray(int size) {
          return new PasswordRequest[size];
        }
      };
}
