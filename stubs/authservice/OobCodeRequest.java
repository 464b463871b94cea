package authservice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.ActionCodeSettings;

/**
 * Plain stand-in for a Firebase Auth service request (sign-in; not served). Its CREATOR reads nothing
 * from the parcel, so every field stays null.
 */
public final class OobCodeRequest {
  public static final Parcelable.Creator<OobCodeRequest> CREATOR =
      new Parcelable.Creator<OobCodeRequest>() {
        @Override
        public OobCodeRequest createFromParcel(Parcel in) {
          return new OobCodeRequest();
        }

        @Override
        public OobCodeRequest[] newArray(int size) {
          return new OobCodeRequest[size];
        }
      };

  public String token;
  public ActionCodeSettings settings;
}
