package authservice;

import android.os.Parcel;
import android.os.Parcelable;

/** Plain stand-in for a Firebase Auth service request (sign-in; not served). Its CREATOR reads nothing. */
public final class MultiFactorRequest {
  public static final Parcelable.Creator<MultiFactorRequest> CREATOR =
      new Parcelable.Creator<MultiFactorRequest>() {
        @Override
        public MultiFactorRequest createFromParcel(Parcel in) {
          return new MultiFactorRequest();
        }

        @Override
        public MultiFactorRequest[] newArray(int size) {
          return new MultiFactorRequest[size];
        }
      };
}
