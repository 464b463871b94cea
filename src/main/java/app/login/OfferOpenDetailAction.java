package app.login;

import android.content.Intent;
import android.os.Bundle;

import com.caltanor.core.activities.ClubOffersDetailActivity;
import com.caltanor.core.model.crm.OfferCRM;

/**
 * Opens ClubOffersDetailActivity for the chosen offer.
 */
public final class OfferOpenDetailAction extends td.j_2 implements sd.l_2 {
    public final ClubOffersFragment host;

    public OfferOpenDetailAction(ClubOffersFragment host) {
        super(1);
        this.host = host;
    }

    @Override
    public Object f(Object p1) {
        OfferCRM offer = (OfferCRM) p1;
        a0.d.g(offer, "it");
        Intent intent = new Intent(host.n0(), ClubOffersDetailActivity.class);
        Bundle bundle = new Bundle();
        // Stored as a Serializable under "CHOSEN_OFFER". ProductOpenDetailAction puts products
        // under the same key.
        bundle.putSerializable("CHOSEN_OFFER", offer);
        intent.putExtras(bundle);
        host.z0(intent);
        return id.n_2.a;
    }
}
