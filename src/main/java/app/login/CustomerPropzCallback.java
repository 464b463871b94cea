/*
 * Callback for the customer lookup. On success, it resets the host fragment's page counter to 0
 * and asks UserSession for the first page of offers for the host's CPF, with OffersFetchCallback
 * handling the result. On error, it only hides the activity indicator. The customer value is not
 * read.
 */
package app.login;

import android.view.View;

import com.caltanor.core.model.crm.CustomerCRMPropz;

import app.brand.UserSession;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class CustomerPropzCallback extends Lambda implements Function2 {
    public final ClubOffersFragment host;

    public CustomerPropzCallback(ClubOffersFragment host) {
        super(2);
        this.host = host;
    }

    @Override
    public Object invoke(Object customerResult, Object errorResult) {
        CustomerCRMPropz customer = (CustomerCRMPropz) customerResult;
        String error = (String) errorResult;
        if(error == null) {
            this.host.page = 0;
            UserSession.INSTANCE.fetchOffers(this.host.userCpf, false, 0, new OffersFetchCallback(this.host));
        } else this.host.viewBinding.activityIndicator.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
