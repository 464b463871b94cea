package authservice;

import android.os.Parcel;
import android.os.Parcelable;

/** Plain stand-in for a Firebase Auth service request (sign-in; not served). Its CREATOR reads nothing. */
public final class UpdateRequest {
  public static final Parcelable.Creator<UpdateRequest> CREATOR =
      new Parcelable.Creator<UpdateRequest>() {
        @Override
        public UpdateRequest createFromParcel(Parcel in) {
          return new UpdateRequest();
        }

        @Override
        public UpdateRequest[] newArray(int size) {
          return new UpdateRequest[size];
        }
      };
}
