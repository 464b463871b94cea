package authservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Plain stand-in for a Firebase Auth service request (sign-in; not served). Its CREATOR reads nothing
 * from the parcel, so every field stays null.
 */
public final class LinkCredentialRequest {
  public static final Parcelable.Creator<LinkCredentialRequest> CREATOR =
      new Parcelable.Creator<LinkCredentialRequest>() {
        @Override
        public LinkCredentialRequest createFromParcel(Parcel in) {
          return new LinkCredentialRequest();
        }

        @Override
        public LinkCredentialRequest[] newArray(int size) {
          return new LinkCredentialRequest[size];
        }
      };

  public String token;
  public String value;
  public String extra;
}
