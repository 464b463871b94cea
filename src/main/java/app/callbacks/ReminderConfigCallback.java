/*
 * Loads stored reminder settings (weekday, interval in days, period name, error) into a
 * ProductListReminderConfigActivity. When an error is given, nothing is changed. A null interval
 * switches to weekday selection and ticks the stored weekday. Intervals of 7, 15 and 30 check the
 * matching preset and hide the custom field. Any other interval shows the custom field filled with
 * the value, and updateView runs last.
 */
package app.callbacks;

import android.view.View;

import com.caltanor.core.activities.ProductListReminderConfigActivity;

import java.util.Collections;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ReminderConfigCallback extends Lambda implements Function4 {
    public final ProductListReminderConfigActivity activity;

    public ReminderConfigCallback(ProductListReminderConfigActivity activity) {
        super(4); this.activity = activity;
    }

    @Override
    public Object invoke(Object weekDayArg, Object intervalDaysArg, Object periodArg, Object errorArg) {
        Integer weekDay = (Integer) weekDayArg;
        Integer intervalDays = (Integer) intervalDaysArg;
        String periodCodename = (String) periodArg;
        String error = (String) errorArg;
        if (error == null) {
            // The activity fields are set before branching because the branches and updateView
            // read them back from the activity.
            activity.intervalDays = intervalDays;
            activity.periodCodename = periodCodename;
            activity.binding.periodText.setText(periodCodename);
            activity.weekDay = weekDay;
            // A null interval means weekday mode. The day is ticked only when weekDay is non-null,
            // and a missing day leaves the picker unchanged.
            if (activity.intervalDays == null) {
                activity.showWeekdaySelection();
                Number weekDayNumber = activity.weekDay;
                if (weekDayNumber != null) {
                    int weekDayValue = weekDayNumber.intValue();
                    activity.binding.weekdaysPicker.setSelectedDays(Collections.singletonList(weekDayValue));
                }
            }
            else if (activity.intervalDays == 7) {
                activity.binding.weeklyOption.setChecked(true);
                activity.showIntervalSelection();
                // INVISIBLE hides the custom interval input while still keeping its space in the
                // layout.
                activity.binding.customIntervalLayout.setVisibility(View.INVISIBLE);
            }
            else if (activity.intervalDays == 15) {
                activity.binding.biweeklyOption.setChecked(true);
                activity.showIntervalSelection();
                activity.binding.customIntervalLayout.setVisibility(View.INVISIBLE);
            }
            else if (activity.intervalDays == 30) {
                activity.binding.monthlyOption.setChecked(true);
                activity.showIntervalSelection();
                activity.binding.customIntervalLayout.setVisibility(View.INVISIBLE);
            }
            else {
                activity.showIntervalSelection();
                activity.binding.customIntervalLayout.setVisibility(View.VISIBLE);
                if (intervalDays != null) {
                    int intervalDaysValue = intervalDays.intValue();
                    activity.binding.customIntervalInput.setText(String.valueOf(intervalDaysValue));
                }
            }
            // Runs only after every field and widget is set, and is skipped entirely when an error
            // was given.
            activity.updateView();
        }
        return Unit.INSTANCE;
    }
}
