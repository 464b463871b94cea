package authservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Plain stand-in for a Firebase Auth service request (sign-in; not served). Its CREATOR reads nothing
 * from the parcel, so every field stays null.
 */
public final class SecondFactorRequest {
  public static final Parcelable.Creator<SecondFactorRequest> CREATOR =
      new Parcelable.Creator<SecondFactorRequest>() {
        @Override
        public SecondFactorRequest createFromParcel(Parcel in) {
          return new SecondFactorRequest();
        }

        @Override
        public SecondFactorRequest[] newArray(int size) {
          return new SecondFactorRequest[size];
        }
      };

  public String token;
}
