package authservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Plain stand-in for a Firebase Auth service request (sign-in; not served). Its CREATOR reads nothing
 * from the parcel, so every field stays null.
 */
public final class PopupRequest {
  public static final Parcelable.Creator<PopupRequest> CREATOR =
      new Parcelable.Creator<PopupRequest>() {
        @Override
        public PopupRequest createFromParcel(Parcel in) {
          return new PopupRequest();
        }

        @Override
        public PopupRequest[] newArray(int size) {
          return new PopupRequest[size];
        }
      };

  public String token;
  public String value;
}
