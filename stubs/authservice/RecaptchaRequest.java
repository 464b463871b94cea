package authservice;

import android.os.Parcel;
import android.os.Parcelable;

/** Plain stand-in for a Firebase Auth service request (sign-in; not served). Its CREATOR reads nothing. */
public final class RecaptchaRequest {
  public static final Parcelable.Creator<RecaptchaRequest> CREATOR =
      new Parcelable.Creator<RecaptchaRequest>() {
        @Override
        public RecaptchaRequest createFromParcel(Parcel in) {
          return new RecaptchaRequest();
        }

        @Override
        public RecaptchaRequest[] newArray(int size) {
          return new RecaptchaRequest[size];
        }
      };
}
