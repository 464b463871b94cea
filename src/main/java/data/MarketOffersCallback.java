package data;

import com.caltanor.core.model.mixes.Mix;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * The market's offers for a brand with the ADS module (section 0): its sponsored products come with
 * the offers (Product.isPublicity), so the list goes on to the screen's callback as it is.
 */
public final class MarketOffersCallback extends Lambda<Unit> implements Function2<List<? extends Mix>, String, Unit> {
    public final String marketId;
    public final Function2<List<Mix>, String, Unit> callBack;

    public MarketOffersCallback(String marketId, Function2<? super List<Mix>, ? super String, Unit> callBack) {
        super(2);
        this.marketId = marketId;
        this.callBack = (Function2<List<Mix>, String, Unit>) (Function2) callBack;
    }

    @Override
    public Unit invoke(List<? extends Mix> mixes, String error) {
        callBack.invoke((List<Mix>) mixes, error);
        return Unit.INSTANCE;
    }
}
