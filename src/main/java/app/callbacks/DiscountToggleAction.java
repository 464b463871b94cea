package app.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.caltanor.core.activities.DiscountsActivity;
import functions.Action1;
import lambdas.ArityFunction;
import results.OptionalResult;

public final class DiscountToggleAction extends ArityFunction implements Action1 {
    public final DiscountsActivity activity;
    public final RecyclerView recyclerView;

    public DiscountToggleAction(DiscountsActivity discountsActivity, RecyclerView recyclerView) {
        super(1);
        this.activity = discountsActivity;
        this.recyclerView = recyclerView;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument is an index into discounts; an index out of range throws before anything
        // changes.
        int intValue = ((Number) obj).intValue();
        this.activity.discounts.get(intValue).selected = !this.activity.discounts.get(intValue).selected;
        RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
        if (adapter != null) {
            // Only the toggled row is redrawn, not the whole list.
            adapter.a_4.c(intValue, 1);
        }
        return OptionalResult.UNIT;
    }
}
