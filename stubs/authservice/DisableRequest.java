package authservice;

import android.os.Parcel;
import android.os.Parcelable;

/** Plain stand-in for a Firebase Auth service request (sign-in; not served). Its CREATOR reads nothing. */
public final class DisableRequest {
  public static final Parcelable.Creator<DisableRequest> CREATOR =
      new Parcelable.Creator<DisableRequest>() {
        @Override
        public DisableRequest createFromParcel(Parcel in) {
          return new DisableRequest();
        }

        @Override
        public DisableRequest[] newArray(int size) {
          return new DisableRequest[size];
        }
      };
}
