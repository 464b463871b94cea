package app.login;

import android.view.View;

import com.caltanor.core.model.crm.CustomerCRMPropz;
import com.caltanor.core.views.SpinnerView;

import app.brand.UserSession;

/**
 * After the customer lookup, fetches the first page of offers for the stored CPF.
 */
public final class CustomerPropzCallback extends td.j_2 implements sd.p {
    public final ClubOffersFragment host;

    public CustomerPropzCallback(ClubOffersFragment host) {
        super(2);
        this.host = host;
    }

    @Override
    public Object d(Object customerResult, Object errorResult) {
        CustomerCRMPropz customer = (CustomerCRMPropz) customerResult;
        String error = (String) errorResult;
        if(error == null) {
            // The page resets to 0 to match the page argument passed to fetchOffers. On error only
            // the spinner is hidden.
            this.host.page = 0;
            UserSession.Companion.fetchOffers(this.host.userCpf, false, 0, new OffersFetchCallback(this.host));
        } else ((SpinnerView)this.host.viewBinding.second).setVisibility(View.GONE);
        return id.n_2.a;
    }
}
