package app.callbacks;

import android.widget.TextView;
import android.widget.Toast;

import com.caltanor.core.activities.MarketInfoActivity;
import com.caltanor.core.model.OperatingDay;

import java.util.List;

import caltanor.fgl.com.donadecasa.databinding.MarketInfoActivityBinding;
import services.ToastHolder;

/**
 * Receives operating days and an error message. It fills the operating-days text, or shows the
 * error in a toast.
 */
public final class OperatingDaysUpdater extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {

    public final MarketInfoActivity activity;

    public OperatingDaysUpdater(MarketInfoActivity marketInfoActivity) {
        super(3);
        this.activity = marketInfoActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        List<OperatingDay> list = (List) obj;
        String str = (String) obj2;
        String str2 = (String) obj3;
        if (str2 == null) {
            MarketInfoActivityBinding cartActivityBinding = activity.binding;
            if (cartActivityBinding != null) {
                ((TextView) cartActivityBinding.operatingDays).setText(OperatingDay.Companion.formatDays(list));
            } else {
                // Reached only when binding is null.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            MarketInfoActivity marketInfoActivity = activity;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(marketInfoActivity, "context");
            // The previous toast is cancelled first. The server message is then shown for the long
            // duration.
            Toast toast = ToastHolder.toast;
            if (toast != null) {
                toast.cancel();
            }
            ToastHolder.toast = null;
            Toast makeText = Toast.makeText(marketInfoActivity, str2, 1);
            ToastHolder.toast = makeText;
            if (makeText != null) {
                makeText.show();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
