package authservice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.ActionCodeSettings;

/**
 * Plain stand-in for a Firebase Auth service request (sign-in; not served). Its CREATOR reads nothing
 * from the parcel, so every field stays null.
 */
public final class ExchangeRequest {
  public static final Parcelable.Creator<ExchangeRequest> CREATOR =
      new Parcelable.Creator<ExchangeRequest>() {
        @Override
        public ExchangeRequest createFromParcel(Parcel in) {
          return new ExchangeRequest();
        }

        @Override
        public ExchangeRequest[] newArray(int size) {
          return new ExchangeRequest[size];
        }
      };

  public String token;
  public String value;
  public ActionCodeSettings settings;
}
