package app.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import app.schedule.OperatingDayItem;
import app.viewbinding.ActivityScheduleBinding;
import com.caltanor.core.activities.ScheduleActivity;
import com.caltanor.core.model.OperatingTime;
import functions.Action1;
import lambdas.ArityFunction;
import results.OptionalResult;
import runtime.Checks;

public final class ScheduleTimeSelectAction extends ArityFunction implements Action1 {
    public final ScheduleActivity activity;

    public ScheduleTimeSelectAction(ScheduleActivity scheduleActivity) {
        super(1);
        this.activity = scheduleActivity;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be an OperatingTime; null fails the parameter check.
        OperatingTime operatingTime = (OperatingTime) obj;
        Checks.checkParameter(operatingTime, "operatingTime");
        this.activity.selectedTime = operatingTime;
        // Every day item gets the same selected time, so only one time is ever marked across all
        // days, and the whole list is then refreshed.
        for (OperatingDayItem operatingDayItem : this.activity.items) {
            operatingDayItem.time = this.activity.selectedTime;
        }
        ActivityScheduleBinding binding = this.activity.binding;
        if (binding != null) {
            RecyclerView.Adapter adapter = ((RecyclerView) binding.recyclerView).getAdapter();
            if (adapter != null) {
                adapter.a_4.b();
            }
            return OptionalResult.UNIT;
        }
        // An unset binding means the view was never bound; throwUninitialized is expected to
        // throw, and the throw null keeps the method from completing without a result.
        Checks.throwUninitialized("binding");
        throw null;
    }
}
