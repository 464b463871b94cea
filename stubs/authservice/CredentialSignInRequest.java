package authservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Plain stand-in for a Firebase Auth service request (sign-in; not served). Its CREATOR reads nothing
 * from the parcel, so every field stays null.
 */
public final class CredentialSignInRequest {
  public static final Parcelable.Creator<CredentialSignInRequest> CREATOR =
      new Parcelable.Creator<CredentialSignInRequest>() {
        @Override
        public CredentialSignInRequest createFromParcel(Parcel in) {
          return new CredentialSignInRequest();
        }

        @Override
        public CredentialSignInRequest[] newArray(int size) {
          return new CredentialSignInRequest[size];
        }
      };

  public String token;
  public com.google.firebase.auth.EmailAuthCredential credential;
  public String extra;
}
