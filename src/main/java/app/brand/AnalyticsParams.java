/*
 * Keeps a static map of session fields that setCategoryPath and putProducts overwrite and reset
 * clears. getDefaults returns a fresh copy of that map with the brand key, source and device id
 * added. The fixed keys are put after the copy is made, so they win over any entry of the same
 * name in the shared map.
 */
package app.brand;

import com.caltanor.core.model.brand.Brand;
import com.caltanor.core.model.mixes.Product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.cart.CartManager;
import app.locator.CaltanorApplication;

/**
 * Fields added to every Chaordic collect event (CRM brands): the brand's key, the device, the
 * category path being browsed and the cart.
 */
public final class AnalyticsParams {
    /**
     * Shared static state whose entries stay until they are overwritten or reset is called.
     */
    private static final Map<String, Object> params = new HashMap<>();

    public static Map<String, Object> getDefaults() {
        // Copying first keeps the puts below out of the shared map.
        Map<String, Object> defaults = new HashMap<>(params);
        Brand brand = BrandRepository.getBrand();
        // A missing brand or key becomes an empty apiKey rather than null.
        String apiKey = brand == null ? null : brand.getImpulseApiKey();
        defaults.put("apiKey", apiKey == null ? "" : apiKey);
        defaults.put("source", "app");
        defaults.put("deviceId", CaltanorApplication.getDatabase().getString("UNIQUE_DEVICE_ID"));
        return defaults;
    }

    /** Each entry extends the one before, e.g. ["bebidas", "bebidas_sucos"]. */
    public static void setCategoryPath(List<String> categories) {
        params.put("categories", categories);
    }

    public static void putProducts(List<Product> products) {
        List<Map<String, Object>> cart = new ArrayList<>();
        for (Product product : products) {
            Map<String, Object> item = new HashMap<>();
            // pid is the product id as a string. Price keeps its own type, and quantity is read
            // from the cart when this runs.
            item.put("pid", String.valueOf(product.getProductId()));
            item.put("price", product.getPrice());
            item.put("quantity", CartManager.Companion.getInstance().getAmount(product));
            cart.add(item);
        }
        // Replaces any earlier cart list whole rather than merging with it.
        params.put("cart", cart);
    }

    public static void reset() {
        params.clear();
    }
}
