package app.login;

import android.content.Intent;
import android.os.Bundle;

import com.caltanor.core.activities.ClubOffersDetailActivity;
import com.caltanor.core.model.mixes.Product;

/**
 * Opens ClubOffersDetailActivity for the chosen product.
 */
public final class ProductOpenDetailAction extends td.j_2 implements sd.l_2 {
    public final ClubOffersFragment host;

    public ProductOpenDetailAction(ClubOffersFragment host) {
        super(1);
        this.host = host;
    }

    @Override
    public Object f(Object p1) {
        Product product = (Product)p1;
        a0.d.g(product, "it");
        Intent intent = new Intent(host.n0(), ClubOffersDetailActivity.class);
        Bundle bundle = new Bundle();
        // Uses the same "CHOSEN_OFFER" key as OfferOpenDetailAction, so that extra can hold either
        // a product or an offer.
        bundle.putSerializable("CHOSEN_OFFER", product);
        intent.putExtras(bundle);
        host.z0(intent);
        return id.n_2.a;
    }
}
