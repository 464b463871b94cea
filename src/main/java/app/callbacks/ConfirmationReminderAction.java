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

/**
 * Callback receiving a list of app infos and an error text. The reminder is updated only when
 * there is no error and the list is non-null; otherwise the view is left untouched.
 */
public final class ConfirmationReminderAction extends Lambda implements Function2 {
    public final ConfirmationActivity activity;

    public ConfirmationReminderAction(ConfirmationActivity confirmationActivity) {
        super(2);
        this.activity = confirmationActivity;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        String str;
        List list = (List) obj;
        if (((String) obj2) == null && list != null) {
            Iterator it = list.iterator();
            while (true) {
                // str is reset on every pass; when the loop ends, obj is the first info with
                // codename drive_thru_reminder, or null if none matched.
                str = null;
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                if (Intrinsics.areEqual(((MarketAppInfo) obj).getCodename(), "drive_thru_reminder")) {
                    break;
                }
            }
            MarketAppInfo marketAppInfo = (MarketAppInfo) obj;
            // Drive-thru orders get the base text, a blank line and the reminder, rendered as
            // HTML; a missing reminder leaves the base text followed by two newlines.
            if (this.activity.isDriveThru) {
                ConfirmationActivityBinding binding = this.activity.binding;
                if (binding != null) {
                    TextView textView = (TextView) binding.customMessageTextView;
                    StringBuilder sb = new StringBuilder();
                    sb.append((Object) this.activity.baseText);
                    sb.append("\n\n");
                    if (marketAppInfo != null) {
                        str = marketAppInfo.getText();
                    }
                    if (str == null) {
                        str = "";
                    }
                    sb.append(str);
                    textView.setText(HttpRequestsKt.toSpannedHtml(sb.toString()));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                // Other orders show only the reminder as plain text, and a missing reminder clears
                // the view.
                ConfirmationActivityBinding binding2 = this.activity.binding;
                if (binding2 != null) {
                    TextView textView2 = (TextView) binding2.customMessageTextView;
                    if (marketAppInfo != null) {
                        str = marketAppInfo.getText();
                    }
                    textView2.setText(str);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
