package authservice;

import android.os.Parcel;
import android.os.Parcelable;

/** Plain stand-in for a Firebase Auth service request (sign-in; not served). Its CREATOR reads nothing. */
public final class VerifyPhoneRequest {
  public static final Parcelable.Creator<VerifyPhoneRequest> CREATOR =
      new Parcelable.Creator<VerifyPhoneRequest>() {
        @Override
        public VerifyPhoneRequest createFromParcel(Parcel in) {
          return new VerifyPhoneRequest();
        }

        @Override
        public VerifyPhoneRequest[] newArray(int size) {
          return new VerifyPhoneRequest[size];
        }
      };
}
