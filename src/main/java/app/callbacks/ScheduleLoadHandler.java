/*
 * Handles the result of loading schedule days for ScheduleActivity, which arrives as a day list, a
 * warning and an error, after first dismissing any showing dialog in DialogHolder.dialog. Without
 * an error it refills the activity's operatingDays and dayItems, puts one OperatingDayItem per day
 * into an ItemAdapter shown in a three-column grid, and may then show unavailable_hour or
 * expirated_hour. A warning is shown once per activity as an alert, guarded by warningShown. An
 * error becomes a long toast through ToastHolder instead.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltanor.core.activities.ScheduleActivity;
import com.caltanor.core.model.OperatingDay;
import com.caltanor.core.model.OperatingTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.adapters.OperatingDayItem;
import caltanor.fgl.com.donadecasa.databinding.ActivityScheduleBinding;
import dialogs.DialogHolder;
import services.ToastHolder;

import caltanor.fgl.com.donadecasa.R;
import app.lists.ItemAdapter;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ScheduleLoadHandler extends Lambda implements Function3 {
    public final ScheduleActivity activity;

    @Override
    public Object invoke(Object daysArg, Object warningArg, Object errorArg) {
        OperatingTime operatingTime;
        boolean unavailable;

        List list = (List) daysArg;
        String warning = (String) warningArg;
        String error = (String) errorArg;
        Dialog dialog = DialogHolder.dialog;
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog = DialogHolder.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
        // An error skips both the list and the warning. With no error, a null list skips only the
        // grid, and the warning can still appear.
        if (error == null) {
            if (list != null) {
                ScheduleActivity scheduleActivity = this.activity;
                // Both lists are cleared before refilling, so a repeated load replaces the
                // previous days instead of appending to them.
                scheduleActivity.operatingDays.clear();
                scheduleActivity.operatingDays.addAll(list);
                scheduleActivity.dayItems.clear();
                ItemAdapter adapter = new ItemAdapter();
                for (OperatingDay operatingDay : scheduleActivity.operatingDays) {
                    // Every item shares the activity's selection object and a
                    // ScheduleTimeSelectAction for the activity, and the same item goes into both
                    // dayItems and the adapter.
                    OperatingDayItem item = new OperatingDayItem(operatingDay, scheduleActivity, scheduleActivity.selection, new ScheduleTimeSelectAction(scheduleActivity));
                    scheduleActivity.dayItems.add(item);
                    adapter.add(item);
                }
                GridLayoutManager gridLayoutManager = new GridLayoutManager(scheduleActivity, 3);
                // ScheduleSpanSizeLookup is given the adapter to size each position within the
                // grid's three spans.
                gridLayoutManager.setSpanSizeLookup(new ScheduleSpanSizeLookup(adapter));
                ActivityScheduleBinding binding = scheduleActivity.binding;
                if (binding != null) {
                    binding.recyclerView.setLayoutManager(gridLayoutManager);
                    binding = scheduleActivity.binding;
                    if (binding != null) {
                        binding.recyclerView.setHasFixedSize(true);
                        binding = scheduleActivity.binding;
                        if (binding != null) {
                            binding.recyclerView.setAdapter(adapter);
                            Date time = Calendar.getInstance().getTime();
                            // firstOrNull takes the first entry of operatingDays, and the check
                            // uses that day's last operating time; for example, with times ending
                            // at 18:00 and 20:00, the screen counts as unavailable once now is
                            // after 20:00.
                            OperatingDay lastDay = CollectionsKt.firstOrNull(scheduleActivity.operatingDays);
                            // Past the end of the last operating time of the last day
                            if (lastDay == null) {
                                unavailable = true;
                            } else {
                                int size = lastDay.getOperatingTimes().size();
                                List operatingTimes = lastDay.getOperatingTimes();
                                int lastIndex = size - 1;
                                Intrinsics.checkNotNullParameter(operatingTimes, "operatingTimes");
                                // An empty times list makes lastIndex -1, which gives a null time
                                // and so marks the screen unavailable.
                                if (lastIndex < 0 || lastIndex > CollectionsKt.getLastIndex(operatingTimes)) {
                                    operatingTime = null;
                                } else {
                                    operatingTime = (OperatingTime) operatingTimes.get(lastIndex);
                                }
                                if (operatingTime == null) {
                                    unavailable = true;
                                } else {
                                    // after is strict, so at exactly the end time the schedule
                                    // still counts as available.
                                    unavailable = time.after(operatingTime.getEndTime());
                                }
                            }
                            if (unavailable) {
                                ScheduleActivity.showMessage(scheduleActivity, R.string.unavailable_hour);
                            } else {
                                // Each day's times are joined with plus, which builds a new list
                                // per day, so the count covers every day in the result, not only
                                // the first.
                                List times = CollectionsKt.emptyList();
                                for (OperatingDay day : (List<OperatingDay>) list) {
                                    times = CollectionsKt.plus(times, day.getOperatingTimes());
                                }
                                int timeCount = times.size();
                                ArrayList disabledTimes = new ArrayList<>();
                                for (Object candidate : times) {
                                    if (!((OperatingTime) candidate).getEnabled()) {
                                        disabledTimes.add(candidate);
                                    }
                                }
                                // Every operating time is disabled
                                if (Intrinsics.compare(timeCount, disabledTimes.size()) == 0) {
                                    // For example, 6 times with all 6 disabled shows this message,
                                    // while 6 times with 5 disabled shows nothing.
                                    ScheduleActivity.showMessage(scheduleActivity, R.string.expirated_hour);
                                }
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            ScheduleActivity scheduleActivity = this.activity;
            // warningShown is set after the alert is shown, so later reloads on the same activity
            // skip the warning even if its text changes.
            if (!scheduleActivity.warningShown && warning != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(scheduleActivity, R.style.AppCompatAlertDialogStyle);
                builder.setTitle(R.string.aviso);
                builder.setMessage(warning);
                builder.setNeutralButton(R.string.ok, null);
                builder.create().show();
                scheduleActivity.warningShown = true;
            }
        } else {
            ScheduleActivity scheduleActivity = this.activity;
            Intrinsics.checkNotNullParameter(scheduleActivity, "context");
            Toast previous = ToastHolder.toast;
            if (previous != null) {
                previous.cancel();
            }
            ToastHolder.toast = null;
            Toast toast = Toast.makeText(scheduleActivity, error, Toast.LENGTH_LONG);
            ToastHolder.toast = toast;
            if (toast != null) {
                toast.show();
            }
        }
        return Unit.INSTANCE;
    }

    public ScheduleLoadHandler(ScheduleActivity scheduleActivity) {
        super(3);
        this.activity = scheduleActivity;
    }
}
