package app.callbacks;

import com.caltanor.core.activities.AddressActivity;
import com.caltanor.core.model.Market;

/**
 * A row of the market chooser on the address screen: the tapped market goes on to selectMarket.
 */
public final class MarketSelectionListener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final AddressActivity activity;

    public MarketSelectionListener(AddressActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object marketArg) {
        this.activity.selectMarket((Market) marketArg);
        return kotlin.Unit.INSTANCE;
    }
}
