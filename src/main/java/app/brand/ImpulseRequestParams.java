/*
 * Builds the query parameters for Impulse recommendation requests from the stored brand, the
 * market, the user profile and the app config. Brand keys and the market id fall back to empty
 * strings. A device id is read from preferences, or created and persisted on first use. The nine
 * pairs are then filtered so that any pair whose value is null is left out.
 */
package app.brand;

import com.caltanor.core.model.Market;
import com.caltanor.core.model.UserProfile;
import com.caltanor.core.model.brand.Brand;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.locator.AppConfigHolder;
import app.locator.CaltanorApplication;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

/**
 * Creates the params for Impulse web API requests.
 */
public final class ImpulseRequestParams {

    public static final List<Pair<String, Object>> buildImpulseParams() {
        Brand brand = BrandRepository.getBrand();
        String apiKey;
        // An empty key rather than null keeps the pair in the final list.
        if (brand == null || (apiKey = brand.getImpulseApiKey()) == null) {
            apiKey = "";
        }
        Brand secretKeyBrand = BrandRepository.getBrand();
        String secretKey;
        if (secretKeyBrand == null || (secretKey = secretKeyBrand.getImpulseSecretKey()) == null) {
            secretKey = "";
        }
        Market market = BrandRepository.getMarket();
        String salesChannel;
        if (market == null || (salesChannel = market.getId()) == null) {
            salesChannel = "";
        }
        UserProfile user = UserProfile.Companion.load();
        Pair[] items = new Pair[9];
        items[0] = new Pair<>("apiKey", apiKey);
        items[1] = new Pair<>("secretKey", secretKey);
        // loads the stored device id, creating and storing one on first use
        if (CaltanorApplication.deviceId == null) {
            CaltanorApplication.deviceId = CaltanorApplication.getDatabase().getString("UNIQUE_DEVICE_ID");
            // getString returns an empty string when nothing is stored, so length zero marks first
            // use. The new random UUID is saved under UNIQUE_DEVICE_ID so later launches send the
            // same id.
            if (CaltanorApplication.deviceId.length() == 0) {
                CaltanorApplication.deviceId = UUID.randomUUID().toString();
                PreferencesStore db = CaltanorApplication.getDatabase();
                String newDeviceId = CaltanorApplication.deviceId;
                db.putString("UNIQUE_DEVICE_ID", newDeviceId == null ? "" : newDeviceId);
            }
        }
        String deviceId = CaltanorApplication.deviceId;
        items[2] = new Pair<>("deviceId", deviceId != null ? deviceId : "");
        items[3] = new Pair<>("source", "app");
        // homologation and dummy both carry the same test-mode flag.
        items[4] = new Pair<>("homologation", AppConfigHolder.Companion.getInstance().config.testMode);
        items[5] = new Pair<>("dummy", AppConfigHolder.Companion.getInstance().config.testMode);
        items[6] = new Pair<>("productFormat", "onlyIds");
        items[7] = new Pair<>("salesChannel", salesChannel);
        items[8] = new Pair<>("userId", user.getId());
        // removes items where param is null
        ArrayList list = new ArrayList<>();
        // Pairs 0 to 3, 6 and 7 always hold non-null strings, so this filter can drop only
        // homologation, dummy or userId.
        for (Object item : CollectionsKt.listOf(items)) {
            if (((Pair) item).getSecond() != null) {
                list.add(item);
            }
        }
        return list;
    }
}
