package authservice;

import android.os.Parcel;
import android.os.Parcelable;

/** Plain stand-in for a Firebase Auth service request (sign-in; not served). Its CREATOR reads nothing. */
public final class EmailRequest {
  public static final Parcelable.Creator<EmailRequest> CREATOR =
      new Parcelable.Creator<EmailRequest>() {
        @Override
        public EmailRequest createFromParcel(Parcel in) {
          return new EmailRequest();
        }

        @Override
        public EmailRequest[] newArray(int size) {
          return new EmailRequest[size];
        }
      };
}
