package authservice;

import android.os.Parcel;
import android.os.Parcelable;

/** Plain stand-in for a Firebase Auth service request (sign-in; not served). Its CREATOR reads nothing. */
public final class ActionCodeRequest {
  public static final Parcelable.Creator<ActionCodeRequest> CREATOR =
      new Parcelable.Creator<ActionCodeRequest>() {
        @Override
        public ActionCodeRequest createFromParcel(Parcel in) {
          return new ActionCodeRequest();
        }

        @Override
        public ActionCodeRequest[] newArray(int size) {
          return new ActionCodeRequest[size];
        }
      };
}
