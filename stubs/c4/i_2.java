package c4;

import android.widget.EditText;

/** Plain stand-in for FirebaseUI's SubmitConfirmationCodeFragment (sign-in; not served): its code field. */
public class i_2 {
    public EditText t0;
}
