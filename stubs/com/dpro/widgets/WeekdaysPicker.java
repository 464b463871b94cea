package com.dpro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Stand-in for the WeekdaysPicker library widget: one box per week day, days numbered as
 * java.util.Calendar does (SUNDAY = 1 .. SATURDAY = 7).
 */
public class WeekdaysPicker extends LinearLayout {
    private static final String[] LABELS = {"D", "S", "T", "Q", "Q", "S", "S"};

    public WeekdaysPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (String label : LABELS) {
            CheckBox box = new CheckBox(context);
            box.setText(label);
            addView(box);
        }
    }

    public void setSelectedDays(List<Integer> days) {
        for (int i = 0; i < getChildCount(); i++) {
            ((CheckBox) getChildAt(i)).setChecked(days.contains(i + 1));
        }
    }

}
