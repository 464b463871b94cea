package authservice;

import android.os.Parcel;
import android.os.Parcelable;

/** Plain stand-in for a Firebase Auth service request (sign-in; not served). Its CREATOR reads nothing. */
public final class PhoneCodeRequest {
  public static final Parcelable.Creator<PhoneCodeRequest> CREATOR =
      new Parcelable.Creator<PhoneCodeRequest>() {
        @Override
        public PhoneCodeRequest createFromParcel(Parcel in) {
          return new PhoneCodeRequest();
        }

        @Override
        public PhoneCodeRequest[] newArray(int size) {
          return new PhoneCodeRequest[size];
        }
      };
}
