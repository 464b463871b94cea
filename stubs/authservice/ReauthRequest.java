package authservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Plain stand-in for a Firebase Auth service request (sign-in; not served). Its CREATOR reads nothing
 * from the parcel, so every field stays null.
 */
public final class ReauthRequest {
  public static final Parcelable.Creator<ReauthRequest> CREATOR =
      new Parcelable.Creator<ReauthRequest>() {
        @Override
        public ReauthRequest createFromParcel(Parcel in) {
          return new ReauthRequest();
        }

        @Override
        public ReauthRequest[] newArray(int size) {
          return new ReauthRequest[size];
        }
      };

  public String token;
  public String value;
}
