package com.caltanor.core.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Locale

@Keep
data class OperatingDay(
    @SerializedName("operating_times")
    val operatingTimes: List<OperatingTime> = emptyList()
) {

    companion object {

        /**
         * One line per day with its enabled slots, e.g. "12/05: 08:00 - 10:00, 14:00 - 16:00". A
         * day is dated by its first slot, and a day without enabled slots is left out.
         */
        fun formatDays(days: List<OperatingDay>): String {
            val dayFormat = SimpleDateFormat("dd/MM", Locale("pt", "BR"))
            val timeFormat = SimpleDateFormat("HH:mm", Locale("pt", "BR"))
            return days.mapNotNull { day ->
                val times = day.operatingTimes.filter { it.enabled && it.startTime != null && it.endTime != null }
                times.firstOrNull()?.let { first ->
                    dayFormat.format(first.startTime!!) + ": " + times.joinToString(", ") {
                        timeFormat.format(it.startTime!!) + " - " + timeFormat.format(it.endTime!!)
                    }
                }
            }.joinToString("\n")
        }
    }
}
