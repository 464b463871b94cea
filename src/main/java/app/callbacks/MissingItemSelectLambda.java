package app.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.caltanor.core.activities.InformationActivity;
import com.caltanor.core.model.MissingItemOption;
import com.caltanor.core.singletons.CurrentOrder;
import databinding.InformationBinding;

/**
 * Selection handler for a missing-item option. It stores the option's id and description on the
 * current order, then refreshes the option list so the new choice is redrawn.
 */
public final class MissingItemSelectLambda extends td.j_2 implements sd.l_2 {
    public final InformationActivity activity;

    public MissingItemSelectLambda(InformationActivity informationActivity) {
        super(1);
        this.activity = informationActivity;
    }

    @Override
    public final Object f(Object option) {
        MissingItemOption mi = (MissingItemOption) option;
        a0.d.g(mi, "it");
        CurrentOrder.Companion.getInstance().setMissingItemsOptionId(mi.getId());
        CurrentOrder.Companion.getInstance().setMissingItemsOption(mi.getDescription());
        InformationBinding informationBinding = activity.binding;
        if (informationBinding == null) {
            a0.d.o("binding");
            throw null;
        }
        RecyclerView.e_2 adapter = informationBinding.listMissingItemsOptions.getAdapter();
        if (adapter != null) {
            adapter.a_4.b();
        }
        return id.n_2.a;
    }
}
