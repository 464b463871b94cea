package authservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Plain stand-in for a Firebase Auth service request (sign-in; not served). Its CREATOR reads nothing
 * from the parcel, so every field stays null.
 */
public final class MfaRequest {
  public static final Parcelable.Creator<MfaRequest> CREATOR =
      new Parcelable.Creator<MfaRequest>() {
        @Override
        public MfaRequest createFromParcel(Parcel in) {
          return new MfaRequest();
        }

        @Override
        public MfaRequest[] newArray(int size) {
          return new MfaRequest[size];
        }
      };

  public String token;
  public String value;
}
