package authservice;

import android.os.Parcel;
import android.os.Parcelable;

/** Plain stand-in for a Firebase Auth service request (sign-in; not served). Its CREATOR reads nothing. */
public final class DeleteRequest {
  public static final Parcelable.Creator<DeleteRequest> CREATOR =
      new Parcelable.Creator<DeleteRequest>() {
        @Override
        public DeleteRequest createFromParcel(Parcel in) {
          return new DeleteRequest();
        }

        @Override
        public DeleteRequest[] newArray(int size) {
          return new DeleteRequest[size];
        }
      };
}
