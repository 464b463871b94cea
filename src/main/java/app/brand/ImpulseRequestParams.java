package app.brand;

import com.caltanor.core.model.Market;
import com.caltanor.core.model.UserProfile;
import com.caltanor.core.model.brand.Brand;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import core.AppConfig;
import core.BaseApplication;
import core.ConfigManager;
import util.AppUtils;

/**
 * Creates the params for Impulse web API requests.
 */
public final class ImpulseRequestParams {

    /**
     * A missing brand, key, market or market id becomes an empty string rather than being omitted,
     * so apiKey, secretKey, salesChannel and deviceId are always sent.
     */
    public static final List<id.g_2<String, Object>> buildImpulseParams() {
        Brand brand = BrandRepository.getBrand();
        String apiKey;
        if (brand == null || (apiKey = brand.getImpulseApiKey()) == null) {
            apiKey = "";
        }
        Brand brand2 = BrandRepository.getBrand();
        String secretKey;
        if (brand2 == null || (secretKey = brand2.getImpulseSecretKey()) == null) {
            secretKey = "";
        }
        Market market = BrandRepository.getMarket();
        String salesChannel;
        if (market == null || (salesChannel = market.getId()) == null) {
            salesChannel = "";
        }
        UserProfile user = UserProfile.Companion.getCurrent();
        // The array size must match the nine slots filled below. Adding a parameter requires
        // growing it.
        id.g_2[] items = new id.g_2[9];
        items[0] = new id.g_2<>("apiKey", apiKey);
        items[1] = new id.g_2<>("secretKey", secretKey);
        // loads the stored device id, creating and storing one on first use
        if (BaseApplication.uniqueDeviceId == null) {
            BaseApplication.uniqueDeviceId = BaseApplication.getDatabase().getString("UNIQUE_DEVICE_ID");
            // getString returns an empty string for an absent key, never null. An empty id
            // therefore triggers a new random UUID, which is persisted so later calls reuse it.
            if (BaseApplication.uniqueDeviceId.length() == 0) {
                BaseApplication.uniqueDeviceId = UUID.randomUUID().toString();
                PreferencesStore db = BaseApplication.getDatabase();
                String newDeviceId = BaseApplication.uniqueDeviceId;
                db.putString2("UNIQUE_DEVICE_ID", newDeviceId == null ? "" : newDeviceId);
            }
        }
        String deviceId = BaseApplication.uniqueDeviceId;
        items[2] = new id.g_2<>("deviceId", deviceId != null ? deviceId : "");
        items[3] = new id.g_2<>("source", "app");
        AppConfig config = ConfigManager.Companion.getInstance().config;
        // Both homologation and dummy take the same testMode value.
        items[4] = new id.g_2<>("homologation", config.testMode);
        AppConfig config2 = ConfigManager.Companion.getInstance().config;
        items[5] = new id.g_2<>("dummy", config2.testMode);
        items[6] = new id.g_2<>("productFormat", "onlyIds");
        items[7] = new id.g_2<>("salesChannel", salesChannel);
        items[8] = new id.g_2<>("userId", user.getId());
        Iterable iterable = AppUtils.listOf(items);
        // removes items where param is null
        ArrayList list = new ArrayList<>();
        for (Object item : iterable) {
            if (((id.g_2) item).q != null) {
                list.add(item);
            }
        }
        return list;
    }
}
