package authservice;

import android.os.Parcel;
import android.os.Parcelable;

/** Plain stand-in for a Firebase Auth service request (sign-in; not served). Its CREATOR reads nothing. */
public final class EnrollRequest {
  public static final Parcelable.Creator<EnrollRequest> CREATOR =
      new Parcelable.Creator<EnrollRequest>() {
        @Override
        public EnrollRequest createFromParcel(Parcel in) {
          return new EnrollRequest();
        }

        @Override
        public EnrollRequest[] newArray(int size) {
          return new EnrollRequest[size];
        }
      };
}
