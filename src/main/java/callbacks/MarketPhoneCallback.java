package callbacks;

import com.caltanor.core.model.Market;
import com.caltanor.core.model.UserProfile;

import app.cart.OrderHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * The market's customer record for the stored phone: its id becomes the order's client id
 * (ClientSetupAction copies it into CurrentOrder). An error or no record changes nothing.
 */
public final class MarketPhoneCallback extends Lambda implements Function2 {
    public final Market market;
    public final String phone;

    public MarketPhoneCallback(Market market, String phone) {
        super(2);
        this.market = market;
        this.phone = phone;
    }

    @Override
    public Object invoke(Object found, Object error) {
        UserProfile customer = (UserProfile) found;
        if (error == null && customer != null && customer.getId() != null) {
            OrderHolder holder = OrderHolder.Companion.getInstance();
            holder.clientId = String.valueOf(customer.getId());
            holder.save();
        }
        return Unit.INSTANCE;
    }
}
