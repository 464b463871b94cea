/*
 * Checks whether a card expiry made of the year in the EditText passed to invoke and the month in
 * the activity's binding.mesCartao still lies in the future, and returns the answer as a boxed
 * Boolean. The activity's binding must be set before invoke runs.
 */
package app.callbacks;

import android.widget.EditText;

import com.caltanor.core.activities.OnlinePaymentActivity;

import java.util.Calendar;
import java.util.Date;

import caltanor.fgl.com.donadecasa.databinding.ActivityOnlinePaymentBinding;

public final class CardExpiryValidator extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final OnlinePaymentActivity activity;

    @Override
    public Object invoke(Object value) {
        EditText yearEditText = (EditText) value;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(yearEditText, "it");
        boolean valid = false;
        try {
            int year = Integer.parseInt(yearEditText.getText().toString());
            ActivityOnlinePaymentBinding binding = this.activity.binding;
            if (binding == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            int month = Integer.parseInt(binding.mesCartao.getText().toString());
            Calendar expiry = Calendar.getInstance();
            // The typed month goes in as Calendar's zero-based month, so typing 5 gives the first
            // day of the sixth month, the day after the fifth month ends. Calendar's lenient
            // default rolls 12 into January of the following year.
            expiry.set(year, month, 1);
            Date expiryDate = expiry.getTime();
            // The comparison is strict, so an expiry instant equal to now counts as invalid.
            if (Calendar.getInstance().getTime().compareTo(expiryDate) < 0) {
                valid = true;
            }
        } catch (Exception e) {
            // Unparsable input counts as invalid
        }
        return Boolean.valueOf(valid);
    }

    public CardExpiryValidator(OnlinePaymentActivity onlinePaymentActivity) {
        super(1);
        this.activity = onlinePaymentActivity;
    }
}
