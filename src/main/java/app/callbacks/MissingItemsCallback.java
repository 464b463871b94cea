package app.callbacks;

import android.view.View;

import adapters.CouponAdapter;
import com.caltanor.core.activities.InformationActivity;
import com.caltanor.core.model.MissingItemOption;
import com.caltanor.core.singletons.CurrentOrder;
import databinding.InformationBinding;

import java.util.List;

public final class MissingItemsCallback extends td.j_2 implements sd.p {
    public final InformationActivity activity;

    public MissingItemsCallback(InformationActivity informationActivity) {
        super(2);
        this.activity = informationActivity;
    }

    /**
     * The option list is shown only when the request had no error and returned at least one
     * option. Otherwise the default section comes back.
     */
    @Override
    public final Object d(Object missingItemsList, Object info) {
        List<MissingItemOption> list = (List) missingItemsList;
        String infoString = (String) info;
        if (infoString == null && list != null && !list.isEmpty()) {
            InformationBinding informationBinding = this.activity.binding;
            if (informationBinding != null) {
                informationBinding.missingItemsDefaultTitle.setVisibility(View.GONE);
                InformationBinding informationBinding2 = this.activity.binding;
                if (informationBinding2 == null) {
                    a0.d.o("binding");
                    throw null;
                }
                informationBinding2.missingItemsDefaultGroup.setVisibility(View.GONE);
                InformationBinding informationBinding3 = this.activity.binding;
                if (informationBinding3 != null) {
                    informationBinding3.missingItemsOptionsGroup.setVisibility(View.VISIBLE);
                    // The order takes an option from the list as its preselected id. The
                    // description is not set here, only when the user selects an option. A null
                    // option leaves the id null.
                    CurrentOrder order = CurrentOrder.Companion.getInstance();
                    MissingItemOption firstOption = (MissingItemOption) jd.i_2.A(list);
                    order.setMissingItemsOptionId(firstOption == null ? null : Integer.valueOf(firstOption.getId()));
                    // Picking an option is handled by MissingItemSelectLambda, which updates the
                    // order and redraws this list.
                    CouponAdapter couponAdapter = new CouponAdapter(list, new MissingItemSelectLambda(this.activity), 6);
                    InformationBinding informationBinding4 = this.activity.binding;
                    if (informationBinding4 != null) {
                        informationBinding4.listMissingItemsOptions.setAdapter(couponAdapter);
                    } else {
                        a0.d.o("binding");
                        throw null;
                    }
                } else {
                    a0.d.o("binding");
                    throw null;
                }
            } else {
                a0.d.o("binding");
                throw null;
            }
        } else {
            InformationBinding informationBinding5 = this.activity.binding;
            if (informationBinding5 != null) {
                informationBinding5.missingItemsDefaultTitle.setVisibility(View.VISIBLE);
                InformationBinding informationBinding6 = this.activity.binding;
                if (informationBinding6 == null) {
                    a0.d.o("binding");
                    throw null;
                }
                informationBinding6.missingItemsDefaultGroup.setVisibility(View.VISIBLE);
                InformationBinding informationBinding7 = this.activity.binding;
                if (informationBinding7 != null) {
                    informationBinding7.missingItemsOptionsGroup.setVisibility(View.GONE);
                    // On an error or an empty list, the order's option id, description and
                    // preference are all reset. This keeps nothing from an earlier load on the
                    // order.
                    CurrentOrder.Companion.getInstance().setMissingItemsOptionId(null);
                    CurrentOrder.Companion.getInstance().setMissingItemsOption(null);
                    CurrentOrder.Companion.getInstance().setMissingItemsPreference(0);
                } else {
                    a0.d.o("binding");
                    throw null;
                }
            } else {
                a0.d.o("binding");
                throw null;
            }
        }
        return id.n_2.a;
    }
}
