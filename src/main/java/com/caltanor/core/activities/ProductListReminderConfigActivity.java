/*
 * Loads the current reminder of one list with a token-authenticated GET that carries list_id as a
 * parameter. It then hands the week day, the interval, the period code name and any error to
 * ReminderConfigCallback. Each field is read from the JSON object on its own, and an absent or
 * JSON null value becomes null. The show methods switch which picker is visible. intervalDays,
 * periodCodename and weekDay are public for code that holds this activity.
 */
package com.caltanor.core.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.github.kittinunf.fuel.core.Method;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.callbacks.ReminderConfigCallback;
import caltanor.fgl.com.donadecasa.databinding.ProductListReminderConfigActivityBinding;
import http.HttpRequestsKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import services.ApiClient;

/**
 * The reminder of a shopping list (extra "list_id"): on week days (weekDay) or every intervalDays
 * days (7, 15, 30 or a custom number). The reminder config (GET caltanor_market_lists/reminder_config) is loaded into
 * ReminderConfigCallback.
 */
public class ProductListReminderConfigActivity extends AppCompatActivity {
    public ProductListReminderConfigActivityBinding binding;
    public Integer intervalDays;
    public String periodCodename;
    public Integer weekDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ProductListReminderConfigActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        // A missing list_id extra is read as 0 and still sent.
        int listId = getIntent().getIntExtra("list_id", 0);
        ReminderConfigCallback callback = new ReminderConfigCallback(this);
        HttpRequestsKt.storedTokenRequest(ApiClient.baseUrl + "/caltanor_market_lists/reminder_config", Method.GET, null,
                CollectionsKt.listOf(new Pair<String, Object>("list_id", listId)))
                .response((request, response, result) -> {
                    HttpRequestsKt.<JsonObject>parseResult(result, JsonObject.class, (list, error) -> {
                        // When parsing gives no object, for example on an error, an empty
                        // JsonObject is used instead. Every field then reads as null and the
                        // callback still runs with the error.
                        JsonObject reminder = list == null ? new JsonObject() : list;
                        // Example: {"week_day": 3, "interval_days": null} gives weekDay 3, a null
                        // intervalDays and a null periodCodename, since period_codename is absent.
                        return callback.invoke(intOrNull(reminder.get("week_day")), intOrNull(reminder.get("interval_days")),
                                reminder.has("period_codename") && !reminder.get("period_codename").isJsonNull()
                                        ? reminder.get("period_codename").getAsString() : null, error);
                    });
                    // The Fuel response handler must return Unit. The real work happens in the
                    // parse callback above.
                    return Unit.INSTANCE;
                });
    }

    private static Integer intOrNull(JsonElement value) {
        // Null and JSON null give null. Any other value must be a number, or getAsInt throws.
        return value == null || value.isJsonNull() ? null : value.getAsInt();
    }

    /**
     * Week days and intervals exclude each other, so this hides both the interval options and the
     * custom interval field.
     */
    public void showWeekdaySelection() {
        binding.weekdaysPicker.setVisibility(View.VISIBLE);
        binding.intervalOptions.setVisibility(View.GONE);
        binding.customIntervalLayout.setVisibility(View.GONE);
    }

    /**
     * The custom interval field is left as it was, so a custom interval that was showing stays
     * visible.
     */
    public void showIntervalSelection() {
        binding.weekdaysPicker.setVisibility(View.GONE);
        binding.intervalOptions.setVisibility(View.VISIBLE);
    }

    /** A custom interval shown checks the custom option. */
    public void updateView() {
        if (binding.customIntervalLayout.getVisibility() == View.VISIBLE) {
            binding.customOption.setChecked(true);
        }
    }
}
