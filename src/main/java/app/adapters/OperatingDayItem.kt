/*
 * Draws one OperatingDay into operating_day_item: a date label from its first slot, and one
 * TextView per slot added to timesContainer. time holds the selected slot and is compared on every
 * bind. Only enabled slots get a click, which passes the slot to onSelect.
 */
package app.adapters

import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.lists.ItemAdapter
import caltanor.fgl.com.donadecasa.R
import com.caltanor.core.activities.ScheduleActivity
import com.caltanor.core.model.OperatingDay
import com.caltanor.core.model.OperatingTime
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * One day of the schedule grid: its date and its times; an enabled time taps into onSelect, and
 * the selected time shows in bold.
 */
class OperatingDayItem(
    val day: OperatingDay,
    val activity: ScheduleActivity,
    @JvmField var time: OperatingTime?,
    val onSelect: Function1<Any?, Any?>
) : ItemAdapter.Item() {

    override val layout: Int get() = R.layout.operating_day_item

    // One column of the 3-column grid (ScheduleSpanSizeLookup)
    override val itemType: Int get() = 1

    override fun bind(view: View, position: Int) {
        val dayFormat = SimpleDateFormat("dd/MM", Locale("pt", "BR"))
        val timeFormat = SimpleDateFormat("HH:mm", Locale("pt", "BR"))
        // The date comes from the first slot's startTime, e.g. a start on 7 March shows "07/03";
        // with no slots or no start time the label is empty.
        view.findViewById<TextView>(R.id.dayText).text = day.operatingTimes.firstOrNull()?.startTime?.let { dayFormat.format(it) } ?: ""
        val times = view.findViewById<LinearLayout>(R.id.timesContainer)
        // A recycled view still holds the slots of its last bind, so the container is emptied
        // before this day's slots are added.
        times.removeAllViews()
        for (operatingTime in day.operatingTimes) {
            val text = TextView(activity)
            // A missing start or end prints as empty, e.g. a slot with only a start of 08:00 reads
            // "08:00 - ".
            text.text = (operatingTime.startTime?.let { timeFormat.format(it) } ?: "") + " - " + (operatingTime.endTime?.let { timeFormat.format(it) } ?: "")
            text.isEnabled = operatingTime.enabled
            // Bold marks the slot equal to the selected time.
            text.setTypeface(null, if (operatingTime == time) Typeface.BOLD else Typeface.NORMAL)
            text.setPadding(0, 8, 0, 8)
            // Disabled slots get no listener, so a tap on them does nothing.
            if (operatingTime.enabled) text.setOnClickListener { onSelect(operatingTime) }
            times.addView(text)
        }
    }
}
