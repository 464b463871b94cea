package app.delivery;

import com.caltanor.core.model.Neighborhood;
import com.caltanor.core.singletons.ClientAddresss;

import http.HttpRequestsKt;

/**
 * A row of AddressDialog's neighborhood chooser: the neighborhood is stored on the address and the
 * stored CEP's markets are searched again in that neighborhood.
 */
public final class NeighborhoodChoiceCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final AddressDialog dialog;

    public NeighborhoodChoiceCallback(AddressDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object choice) {
        Neighborhood neighborhood = (Neighborhood) choice;
        ClientAddresss address = ClientAddresss.Companion.getSingleton();
        address.setNeighborhood(neighborhood.getName());
        address.setNeighborhoodId(neighborhood.getId());
        String cep = address.getCep();
        this.dialog.findMarketsByCep(cep == null ? null : HttpRequestsKt.stripPhoneFormatting(cep), neighborhood.getId());
        return kotlin.Unit.INSTANCE;
    }
}
