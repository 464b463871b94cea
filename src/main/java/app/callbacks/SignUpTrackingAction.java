/*
 * Records a completed phone sign-up with three analytics services, then opens the order
 * finalization screen. It resolves the current market name, loading the market from stored
 * preferences when BrandRepository has none cached. The client id comes from OrderHolder. Either
 * value becomes an empty string when missing, so the event parameters never hold null.
 */
package app.callbacks;

import android.content.Intent;

import com.caltanor.core.activities.InformationActivity;
import com.caltanor.core.activities.OrderFinalizationActivity;
import com.caltanor.core.model.Market;

import java.util.Map;

import app.locator.CaltanorApplication;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import com.google.gson.Gson;
import kotlin.jvm.internal.Lambda;
import services.AnalyticsEvents;
import app.cart.OrderHolder;
import app.brand.BrandRepository;
import app.brand.PreferencesStore;

public final class SignUpTrackingAction extends Lambda<Unit> implements Function0<Unit> {

    public final InformationActivity activity;

    public SignUpTrackingAction(InformationActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        final AnalyticsEvents analyticsEvents = AnalyticsEvents.INSTANCE;
        Market market;
        // Loads the stored market from preferences when it is not cached yet
        readMarket: {
            if (BrandRepository.market == null) {
                try {
                    final PreferencesStore prefs = CaltanorApplication.getDatabase();
                    // An empty stored string means no market was saved, so market stays null and
                    // nothing is cached.
                    if (prefs.getString("CURRENT_MARKET_V7").length() == 0) {
                        market = null;
                        break readMarket;
                    }
                    String json = prefs.getString("CURRENT_MARKET_V7");
                    market = new Gson().fromJson(json, Market.class);
                    BrandRepository.market = market;
                    break readMarket;
                } catch (Exception e) {
                    BrandRepository.market = null;
                }
            }
            market = BrandRepository.market;
        }
        String name;
        if (market == null || (name = market.getName()) == null) {
            name = "";
        }
        String clientId = OrderHolder.Companion.getInstance().clientId;
        if (clientId == null) {
            clientId = "";
        }

        // The three maps carry the same market and client values. Only the sign-up method key
        // differs per service, and the third map has none.
        final Map signUpParams = MapsKt.mapOf(new Pair<>("sign_up_method", "telefone"), new Pair<>("Mercado", name), new Pair<>("Cliente", clientId));
        final Map facebookParams = MapsKt.mapOf(new Pair<>("fb_registration_method", "telefone"), new Pair<>("Mercado", name), new Pair<>("Cliente", clientId));
        final Map appsFlyerParams = MapsKt.mapOf(new Pair<>("Mercado", name), new Pair<>("Cliente", clientId));

        analyticsEvents.logAppsFlyerEvent(activity, "af_complete_registration", appsFlyerParams);
        analyticsEvents.logFacebookEvent(activity, "fb_mobile_complete_registration", null, facebookParams);
        analyticsEvents.logFirebaseEvent("sign_up", signUpParams);
        Intent intent = new Intent(this.activity, OrderFinalizationActivity.class);
        activity.startActivity(intent);
        return Unit.INSTANCE;
    }
}
