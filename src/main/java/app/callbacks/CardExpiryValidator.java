package app.callbacks;

import android.widget.EditText;

import com.caltanor.core.activities.OnlinePaymentActivity;

import java.util.Calendar;
import java.util.Date;

import app.databinding.ActivityOnlinePaymentBinding;

/**
 * Checks that the expiry built from the year field and the activity's month field is still in the
 * future.
 */
public final class CardExpiryValidator extends td.j_2 implements sd.l_2 {
    public final OnlinePaymentActivity activity;

    @Override
    public Object f(Object value) {
        EditText yearEditText = (EditText) value;
        a0.d.g(yearEditText, "it");
        boolean valid = false;
        try {
            int year = Integer.parseInt(yearEditText.getText().toString());
            ActivityOnlinePaymentBinding activityOnlinePaymentBinding = this.activity.binding;
            if (activityOnlinePaymentBinding == null) {
                a0.d.o("binding");
                throw null;
            }
            int month = Integer.parseInt(activityOnlinePaymentBinding.expirationMonthEditText.getText().toString());
            Calendar instance = Calendar.getInstance();
            // Calendar months are zero-based, so this sets the first day of the month after the
            // one typed. For example, year 2030 and month 5 give 1 June 2030, and month 12 rolls
            // over to January 2031.
            instance.set(year, month, 1);
            Date time = instance.getTime();
            // The card is valid only when the current time is strictly before that date.
            if (Calendar.getInstance().getTime().compareTo(time) < 0) {
                valid = true;
            }
        } catch (Exception unused) {
            // Unparsable input counts as invalid
        }
        return Boolean.valueOf(valid);
    }

    public CardExpiryValidator(OnlinePaymentActivity onlinePaymentActivity) {
        super(1);
        this.activity = onlinePaymentActivity;
    }
}
