package app.callbacks;

import android.widget.TextView;
import android.widget.Toast;

import com.caltanor.core.activities.MarketInfoActivity;
import com.caltanor.core.model.OperatingDay;

import java.util.List;

import app.databinding.CartActivityBinding;
import app.services.ToastHolder;

/**
 * Receives operating days and an error message. It fills the operating-days text, or shows the
 * error in a toast.
 */
public final class OperatingDaysUpdater extends td.j_2 implements sd.q_2 {

    public final MarketInfoActivity activity;

    public OperatingDaysUpdater(MarketInfoActivity marketInfoActivity) {
        super(3);
        this.activity = marketInfoActivity;
    }

    @Override
    public final Object b(Object obj, Object obj2, Object obj3) {
        List<OperatingDay> list = (List) obj;
        String str = (String) obj2;
        String str2 = (String) obj3;
        if (str2 == null) {
            CartActivityBinding cartActivityBinding = activity.binding;
            if (cartActivityBinding != null) {
                ((TextView) cartActivityBinding.operatingDays).setText(OperatingDay.Companion.formatDays(list));
            } else {
                // Reached only when binding is null.
                a0.d.o("binding");
                throw null;
            }
        } else {
            MarketInfoActivity marketInfoActivity = activity;
            a0.d.g(marketInfoActivity, "context");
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
        return id.n_2.a;
    }
}
