package authservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Plain stand-in for a Firebase Auth service request (sign-in; not served). Its CREATOR reads nothing
 * from the parcel, so every field stays null.
 */
public final class TokenRequest {
  public static final Parcelable.Creator<TokenRequest> CREATOR =
      new Parcelable.Creator<TokenRequest>() {
        @Override
        public TokenRequest createFromParcel(Parcel in) {
          return new TokenRequest();
        }

        @Override
        public TokenRequest[] newArray(int size) {
          return new TokenRequest[size];
        }
      };

  public String token;
  public String value;
}
