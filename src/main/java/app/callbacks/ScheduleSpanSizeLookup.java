/*
 * Tells the schedule grid how many spans each adapter position takes, based on the item type the
 * adapter reports for that position.
 */
package app.callbacks;

import androidx.recyclerview.widget.GridLayoutManager;

import app.lists.ItemAdapter;

public final class ScheduleSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final ItemAdapter adapter;

    public ScheduleSpanSizeLookup(ItemAdapter itemAdapter) {
        super();
        this.adapter = itemAdapter;
    }

    /**
     * Type 0 also counts as divisible by 6, so it takes three spans, as do 6 and 12; type 7 takes
     * one.
     */
    @Override
    public int getSpanSize(int position) {
        // Item types divisible by 6 take three spans, all others one
        return this.adapter.getItemType(position) % 6 != 0 ? 1 : 3;
    }
}
