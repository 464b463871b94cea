package authservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Plain stand-in for a Firebase Auth service request (sign-in; not served). Its CREATOR reads nothing
 * from the parcel, so every field stays null.
 */
public final class LinkEmailRequest {
  public static final Parcelable.Creator<LinkEmailRequest> CREATOR =
      new Parcelable.Creator<LinkEmailRequest>() {
        @Override
        public LinkEmailRequest createFromParcel(Parcel in) {
          return new LinkEmailRequest();
        }

        @Override
        public LinkEmailRequest[] newArray(int size) {
          return new LinkEmailRequest[size];
        }
      };

  public String token;
  public String value;
}
