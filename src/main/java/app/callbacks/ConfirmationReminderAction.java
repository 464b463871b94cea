/*
 * Result callback for a list of app info entries that fills the confirmation screen's custom
 * message. It picks the first entry coded drive_thru_reminder. For a drive-thru order the message
 * is the activity's base text, a blank line and the reminder, rendered as HTML; otherwise it is
 * only the reminder text. A non-null error string or a null list leaves the screen untouched.
 */
package app.callbacks;

import android.widget.TextView;

import caltanor.fgl.com.donadecasa.databinding.ConfirmationActivityBinding;
import com.caltanor.core.activities.ConfirmationActivity;
import com.caltanor.core.model.MarketAppInfo;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import http.HttpRequestsKt;

import java.util.Iterator;
import java.util.List;

public final class ConfirmationReminderAction extends Lambda implements Function2 {
    public final ConfirmationActivity activity;

    public ConfirmationReminderAction(ConfirmationActivity confirmationActivity) {
        super(2);
        this.activity = confirmationActivity;
    }

    @Override
    public Object invoke(Object value, Object errorArg) {
        String reminder;
        // value is reused as the loop cursor below, so after the loop it holds the matching entry
        // rather than the list.
        List list = (List) value;
        if (((String) errorArg) == null && list != null) {
            Iterator iterator = list.iterator();
            while (true) {
                // reminder is reset on every pass; when the loop ends, value is the first info with
                // codename drive_thru_reminder, or null if none matched.
                reminder = null;
                if (!iterator.hasNext()) {
                    value = null;
                    break;
                }
                value = iterator.next();
                if (Intrinsics.areEqual(((MarketAppInfo) value).getCodename(), "drive_thru_reminder")) {
                    break;
                }
            }
            MarketAppInfo marketAppInfo = (MarketAppInfo) value;
            if (this.activity.isDriveThru) {
                ConfirmationActivityBinding binding = this.activity.binding;
                if (binding != null) {
                    TextView textView = binding.customMessageTextView;
                    StringBuilder builder = new StringBuilder();
                    builder.append(this.activity.baseText);
                    builder.append("\n\n");
                    if (marketAppInfo != null) {
                        reminder = marketAppInfo.getText();
                    }
                    // A missing entry or a null text becomes an empty string, so the message is
                    // then just the base text followed by two line breaks, e.g. base text X ends
                    // as X plus two newlines.
                    if (reminder == null) {
                        reminder = "";
                    }
                    builder.append(reminder);
                    // The combined string is parsed as HTML, so markup in the base text or
                    // reminder is rendered rather than shown literally.
                    textView.setText(HttpRequestsKt.toSpannedHtml(builder.toString()));
                } else {
                    // An unset binding fails with Kotlin's uninitialized property exception; that
                    // call throws, so the throw null after it is not reached.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                ConfirmationActivityBinding binding = this.activity.binding;
                if (binding != null) {
                    TextView textView = binding.customMessageTextView;
                    if (marketAppInfo != null) {
                        reminder = marketAppInfo.getText();
                    }
                    // Unlike the drive-thru branch, this sets the reminder as plain text with no
                    // base text, and reminder is still null when no entry matched.
                    textView.setText(reminder);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
