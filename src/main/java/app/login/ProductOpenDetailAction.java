/*
 * Click action for a product. It opens ClubOffersDetailActivity from the host fragment and passes
 * the chosen Product as a Serializable extra. requireActivity throws if the host is not attached.
 */
package app.login;

import android.content.Intent;
import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.caltanor.core.activities.ClubOffersDetailActivity;
import com.caltanor.core.model.mixes.Product;

public final class ProductOpenDetailAction extends Lambda implements Function1 {
    public final ClubOffersFragment host;

    public ProductOpenDetailAction(ClubOffersFragment host) {
        super(1);
        this.host = host;
    }

    @Override
    public Object invoke(Object chosen) {
        Product product = (Product)chosen;
        Intrinsics.checkNotNullParameter(product, "it");
        Intent intent = new Intent(host.requireActivity(), ClubOffersDetailActivity.class);
        Bundle bundle = new Bundle();
        // This is the same key OfferOpenDetailAction uses for an OfferCRM, so the detail screen
        // can receive either type here.
        bundle.putSerializable("CHOSEN_OFFER", product);
        intent.putExtras(bundle);
        host.startActivity(intent);
        return Unit.INSTANCE;
    }
}
