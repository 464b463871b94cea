/*
 * Click action for an offer. It opens ClubOffersDetailActivity from the host fragment and passes
 * the chosen OfferCRM as a Serializable extra. requireActivity throws if the host is not attached.
 */
package app.login;

import android.content.Intent;
import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.caltanor.core.activities.ClubOffersDetailActivity;
import com.caltanor.core.model.crm.OfferCRM;

public final class OfferOpenDetailAction extends Lambda implements Function1 {
    public final ClubOffersFragment host;

    public OfferOpenDetailAction(ClubOffersFragment host) {
        super(1);
        this.host = host;
    }

    @Override
    public Object invoke(Object chosen) {
        OfferCRM offer = (OfferCRM) chosen;
        Intrinsics.checkNotNullParameter(offer, "it");
        Intent intent = new Intent(host.requireActivity(), ClubOffersDetailActivity.class);
        Bundle bundle = new Bundle();
        // ProductOpenDetailAction puts a Product under this same key, so the detail screen can
        // receive either type here.
        bundle.putSerializable("CHOSEN_OFFER", offer);
        intent.putExtras(bundle);
        host.startActivity(intent);
        return Unit.INSTANCE;
    }
}
