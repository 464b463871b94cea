/*
 * Records a chosen operating time on the schedule activity and copies it into every day item. It
 * then redraws the whole schedule list so each item reflects the new selection.
 */
package app.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.OperatingDayItem;
import caltanor.fgl.com.donadecasa.databinding.ActivityScheduleBinding;
import com.caltanor.core.activities.ScheduleActivity;
import com.caltanor.core.model.OperatingTime;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduleTimeSelectAction extends Lambda implements Function1 {
    public final ScheduleActivity activity;

    public ScheduleTimeSelectAction(ScheduleActivity scheduleActivity) {
        super(1);
        this.activity = scheduleActivity;
    }

    @Override
    public Object invoke(Object operatingTimeArg) {
        OperatingTime operatingTime = (OperatingTime) operatingTimeArg;
        Intrinsics.checkNotNullParameter(operatingTime, "operatingTime");
        this.activity.selection = operatingTime;
        for (OperatingDayItem operatingDayItem : this.activity.dayItems) {
            // Each item gets a reference to the same selection object, so all items share the
            // activity's current choice.
            operatingDayItem.time = this.activity.selection;
        }
        ActivityScheduleBinding binding = this.activity.binding;
        if (binding != null) {
            RecyclerView.Adapter adapter = binding.recyclerView.getAdapter();
            if (adapter != null) {
                // A full data set change is used because every day item changed, not a single row.
                adapter.notifyDataSetChanged();
            }
            return Unit.INSTANCE;
        }
        // An unset binding fails with Kotlin's uninitialized property exception, after the
        // selection and the day items have already been updated.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
