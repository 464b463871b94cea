/*
 * Lets the customer pick a delivery window. On opening it shows a progress dialog that cannot be
 * cancelled and asks the API for the market's operating hours for the order's delivery method;
 * ScheduleLoadHandler gets the reply. operatingDays, dayItems, selection and warningShown are
 * public state for code that holds this activity. Any path that calls finish writes a complete
 * selection into the current order.
 */
package com.caltanor.core.activities;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.caltanor.core.model.DeliveryMethod;
import com.caltanor.core.model.Market;
import com.caltanor.core.model.OperatingDay;
import com.caltanor.core.model.OperatingTime;
import com.caltanor.core.singletons.CurrentOrder;

import java.util.ArrayList;
import java.util.List;

import app.adapters.OperatingDayItem;
import app.brand.BrandRepository;
import app.callbacks.ScheduleLoadHandler;
import app.delivery.InfoDialog;
import caltanor.fgl.com.donadecasa.databinding.ActivityScheduleBinding;
import dialogs.DialogHolder;
import json.JsonUtils;
import services.ApiClient;
import services.ToastHolder;

/**
 * Delivery window choice: the market's operating days in a grid (ScheduleLoadHandler); a tapped
 * time becomes the selection, kept as the order's window when the screen closes.
 */
public class ScheduleActivity extends AppCompatActivity {
    public ActivityScheduleBinding binding;
    public final List<OperatingDay> operatingDays = new ArrayList<>();
    public final List<OperatingDayItem> dayItems = new ArrayList<>();
    public OperatingTime selection;
    public boolean warningShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityScheduleBinding.inflate(getLayoutInflater());
        setContentView(binding.root);

        // Kept in the shared DialogHolder, where other code, such as ProductIdLookupCallback,
        // dismisses the current dialog. It is not cancelable, so it stays until it is dismissed.
        DialogHolder.dialog = new InfoDialog(this, null, 3);
        DialogHolder.dialog.setCancelable(false);
        DialogHolder.dialog.show();
        Market market = BrandRepository.getMarket();
        DeliveryMethod method = CurrentOrder.Companion.getInstance().getDeliveryMethod();
        // Each missing piece is sent as null. No market gives a null market id; no delivery method
        // gives a null id and type code name; a method without a type gives a null code name only.
        ApiClient.INSTANCE.fetchOperatingHours(market == null ? null : market.getId(),
                method == null ? null : method.getId(),
                method == null || method.getType() == null ? null : method.getType().getCodename(),
                null, new ScheduleLoadHandler(this));
    }

    /**
     * The previous toast is cancelled first, so quick repeated messages replace one another
     * instead of queueing.
     */
    public static void showMessage(ScheduleActivity activity, int res) {
        if (ToastHolder.toast != null) {
            ToastHolder.toast.cancel();
        }
        ToastHolder.toast = Toast.makeText(activity, res, Toast.LENGTH_LONG);
        ToastHolder.toast.show();
    }

    @Override
    public void finish() {
        // Only a selection with both a start and an end time is saved and reported as RESULT_OK.
        // Otherwise the result is not set here and the order keeps the times it had.
        if (selection != null && selection.getStartTime() != null && selection.getEndTime() != null) {
            CurrentOrder.Companion.getInstance().setDeliveryTimes(JsonUtils.formatDate(selection.getStartTime()), JsonUtils.formatDate(selection.getEndTime()));
            setResult(RESULT_OK);
        }
        super.finish();
    }
}
