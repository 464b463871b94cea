package authservice;

import android.os.Parcel;
import android.os.Parcelable;

/** Plain stand-in for a Firebase Auth service request (sign-in; not served). Its CREATOR reads nothing. */
public final class SettingsRequest {
  public static final Parcelable.Creator<SettingsRequest> CREATOR =
      new Parcelable.Creator<SettingsRequest>() {
        @Override
        public SettingsRequest createFromParcel(Parcel in) {
          return new SettingsRequest();
        }

        @Override
        public SettingsRequest[] newArray(int size) {
          return new SettingsRequest[size];
        }
      };
}
