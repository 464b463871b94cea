/*
 * Handles a market's operating-days result (days, warning, error) on the market info screen. On
 * success it writes OperatingDay's formatted text for the list into the binding's operatingDays
 * view. On error it replaces the shared toast with the error text itself.
 */
package app.callbacks;

import android.widget.Toast;

import com.caltanor.core.activities.MarketInfoActivity;
import com.caltanor.core.model.OperatingDay;

import java.util.List;

import caltanor.fgl.com.donadecasa.databinding.MarketInfoActivityBinding;
import services.ToastHolder;

public final class OperatingDaysUpdater extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {

    public final MarketInfoActivity activity;

    public OperatingDaysUpdater(MarketInfoActivity marketInfoActivity) {
        super(3);
        this.activity = marketInfoActivity;
    }

    @Override
    public final Object invoke(Object daysArg, Object warningArg, Object errorArg) {
        List<OperatingDay> list = (List) daysArg;
        String warning = (String) warningArg;
        String error = (String) errorArg;
        if (error == null) {
            MarketInfoActivityBinding binding = activity.binding;
            // The binding must already be set; if not, an UninitializedPropertyAccessException for
            // "binding" is thrown and no text is written.
            if (binding != null) {
                binding.operatingDays.setText(OperatingDay.Companion.formatDays(list));
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            MarketInfoActivity marketInfoActivity = activity;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(marketInfoActivity, "context");
            // Cancels any earlier toast in ToastHolder before showing this one, so errors do not
            // stack.
            Toast previous = ToastHolder.toast;
            if (previous != null) {
                previous.cancel();
            }
            ToastHolder.toast = null;
            Toast toast = Toast.makeText(marketInfoActivity, error, Toast.LENGTH_LONG);
            ToastHolder.toast = toast;
            if (toast != null) {
                toast.show();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
