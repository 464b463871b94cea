package app.callbacks;

import com.caltanor.core.activities.AddressActivity;
import com.caltanor.core.model.Neighborhood;
import com.caltanor.core.singletons.ClientAddresss;

import http.HttpRequestsKt;

/**
 * A row of the neighborhood chooser on the address screen: the neighborhood is stored on the address
 * and the markets are searched again for the stored CEP in that neighborhood.
 */
public final class NeighborhoodSelectionListener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final AddressActivity activity;

    public NeighborhoodSelectionListener(AddressActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object neighborhoodArg) {
        Neighborhood neighborhood = (Neighborhood) neighborhoodArg;
        ClientAddresss address = ClientAddresss.Companion.getSingleton();
        address.setNeighborhood(neighborhood.getName());
        address.setNeighborhoodId(neighborhood.getId());
        String cep = address.getCep();
        this.activity.loadMarkets(cep == null ? null : HttpRequestsKt.stripPhoneFormatting(cep), neighborhood.getId());
        return kotlin.Unit.INSTANCE;
    }
}
