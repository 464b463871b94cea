package authservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Plain stand-in for a Firebase Auth service request (sign-in; not served). Its CREATOR reads nothing
 * from the parcel, so every field stays null.
 */
public final class ProviderLinkRequest {
  public static final Parcelable.Creator<ProviderLinkRequest> CREATOR =
      new Parcelable.Creator<ProviderLinkRequest>() {
        @Override
        public ProviderLinkRequest createFromParcel(Parcel in) {
          return new ProviderLinkRequest();
        }

        @Override
        public ProviderLinkRequest[] newArray(int size) {
          return new ProviderLinkRequest[size];
        }
      };

  public String token;
  public com.google.firebase.auth.EmailAuthCredential credential;
}
