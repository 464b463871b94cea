/*
 * Builds a dialog that lists the market's enabled delivery windows as radio buttons and hands the
 * chosen OperatingTime to onPicked. onCreate wires the confirm button first, then asks
 * ApiClient.fetchOperatingHours for the order's market. Each answer adds one button per usable
 * window. A click on a button stores its window in selected, which the confirm button reads.
 */
package dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.RadioButton;

import com.caltanor.core.model.OperatingDay;
import com.caltanor.core.model.OperatingTime;
import com.caltanor.core.orders.activities.OrderDetailActivity;
import com.caltanor.core.orders.model.Order;

import java.text.SimpleDateFormat;
import java.util.Locale;

import caltanor.fgl.com.donadecasa.databinding.DeliveryTimeDialogBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import services.ApiClient;

/**
 * The open delivery windows of the order's market; the one picked goes to onPicked when confirmed.
 */
public final class DeliveryTimeDialog extends Dialog {
    public final OrderDetailActivity activity;
    public final Order order;
    public final Function1 onPicked;
    public OperatingTime selected;
    public DeliveryTimeDialogBinding binding;

    public DeliveryTimeDialog(OrderDetailActivity activity, Order order, Function1 onPicked) {
        super(activity);
        this.activity = activity;
        this.order = order;
        this.onPicked = onPicked;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DeliveryTimeDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        binding.confirmButton.setOnClickListener(view -> {
            // Confirming with nothing picked does nothing and keeps the dialog open.
            if (selected == null) return;
            dismiss();
            onPicked.invoke(selected);
        });
        // Delivery method, type and brand are sent as null, so only the market id filters the
        // hours; a failed request (days null) leaves the group empty.
        ApiClient.INSTANCE.fetchOperatingHours(String.valueOf(order.getMarketId()), null, null, null, (days, warning, error) -> {
            if (days == null) return Unit.INSTANCE;
            SimpleDateFormat day = new SimpleDateFormat("dd/MM HH:mm", new Locale("pt", "BR"));
            SimpleDateFormat hour = new SimpleDateFormat("HH:mm", new Locale("pt", "BR"));
            for (OperatingDay operatingDay : days) {
                for (OperatingTime time : operatingDay.getOperatingTimes()) {
                    // A window that is disabled or lacks either end is skipped, since both ends
                    // are formatted below.
                    if (!time.getEnabled() || time.getStartTime() == null || time.getEndTime() == null) continue;
                    RadioButton button = new RadioButton(getContext());
                    // The start shows day and time and the end only the time, e.g. "03/05 14:30 -
                    // 16:00".
                    button.setText(day.format(time.getStartTime()) + " - " + hour.format(time.getEndTime()));
                    button.setOnClickListener(v -> selected = time);
                    binding.timesGroup.addView(button);
                }
            }
            return Unit.INSTANCE;
        });
    }
}
