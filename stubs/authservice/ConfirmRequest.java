package authservice;

import android.os.Parcel;
import android.os.Parcelable;

/** Plain stand-in for a Firebase Auth service request (sign-in; not served). Its CREATOR reads nothing. */
public final class ConfirmRequest {
  public static final Parcelable.Creator<ConfirmRequest> CREATOR =
      new Parcelable.Creator<ConfirmRequest>() {
        @Override
        public ConfirmRequest createFromParcel(Parcel in) {
          return new ConfirmRequest();
        }

        @Override
        public ConfirmRequest[] newArray(int size) {
          return new ConfirmRequest[size];
        }
      };
}
