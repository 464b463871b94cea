package authservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Plain stand-in for a Firebase Auth service request (sign-in; not served). Its CREATOR reads nothing
 * from the parcel, so every field stays null.
 */
public final class ProviderRequest {
  public static final Parcelable.Creator<ProviderRequest> CREATOR =
      new Parcelable.Creator<ProviderRequest>() {
        @Override
        public ProviderRequest createFromParcel(Parcel in) {
          return new ProviderRequest();
        }

        @Override
        public ProviderRequest[] newArray(int size) {
          return new ProviderRequest[size];
        }
      };

  public String token;
  public String value;
}
