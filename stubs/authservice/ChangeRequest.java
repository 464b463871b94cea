package authservice;

import android.os.Parcel;
import android.os.Parcelable;

/** Plain stand-in for a Firebase Auth service request (sign-in; not served). Its CREATOR reads nothing. */
public final class ChangeRequest {
  public static final Parcelable.Creator<ChangeRequest> CREATOR =
      new Parcelable.Creator<ChangeRequest>() {
        @Override
        public ChangeRequest createFromParcel(Parcel in) {
          return new ChangeRequest();
        }

        @Override
        public ChangeRequest[] newArray(int size) {
          return new ChangeRequest[size];
        }
      };
}
