package authservice;

import android.os.Parcel;
import android.os.Parcelable;

/** Plain stand-in for a Firebase Auth service request (sign-in; not served). Its CREATOR reads nothing. */
public final class FactorRequest {
  public static final Parcelable.Creator<FactorRequest> CREATOR =
      new Parcelable.Creator<FactorRequest>() {
        @Override
        public FactorRequest createFromParcel(Parcel in) {
          return new FactorRequest();
        }

        @Override
        public FactorRequest[] newArray(int size) {
          return new FactorRequest[size];
        }
      };
}
