/*
 * Drives the CartManager singleton through adds, amount changes, removals, storage and the editing
 * of an existing order inside a Robolectric activity, checking amounts, totals, toasts and
 * dialogs. The cart keeps global state in companion fields and in the application's preferences
 * store, so the @Before method clears those fields and installs a fresh store before each test. A
 * test reloads from storage by nulling the cached cart and calling getInstance again. The delivery
 * method on CurrentOrder carries max_items_amount, which the cart uses as its item limit, 4 in
 * these tests unless an editing order replaces it.
 */
package app.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.brand.AnalyticsParams;
import app.brand.BrandRepository;
import app.brand.PreferencesStore;
import com.caltanor.core.model.brand.Brand;
import java.util.List;
import app.locator.CaltanorApplication;
import caltanor.fgl.com.donadecasa.R;
import com.caltanor.core.enums.OrderItemOrigin;
import com.caltanor.core.model.DeliveryMethod;
import com.caltanor.core.model.mixes.Product;
import com.caltanor.core.orders.model.Order;
import com.caltanor.core.singletons.CurrentOrder;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The cart (jobs A6-02, A6-03, A6-04): adds with their checks, changes, storage and totals. */
@RunWith(RobolectricTestRunner.class)
public class CartManagerTest {
    private AppCompatActivity activity;
    private CartManager cart;

    /**
     * Gson builds products from short JSON so each test states only the fields the cart reads: id,
     * price, stock, description and options.
     */
    static Product product(String json) {
        return new Gson().fromJson(json, Product.class);
    }

    @Before
    public void emptyCartWithADeliveryMethod() {
        // A new store for each test drops any cart saved by the previous test; the context
        // reference gives the application to code that reads it.
        CaltanorApplication.db = new PreferencesStore(RuntimeEnvironment.getApplication());
        CaltanorApplication.context = new java.lang.ref.WeakReference<>(RuntimeEnvironment.getApplication());
        // Clearing the cached cart and the editing state makes getInstance below load or build a
        // cart instead of reusing one from an earlier test.
        CartManager.Companion.setCart(null);
        CartManager.Companion.setEditingOrder(null);
        CartManager.Companion.setEditingCart(null);
        BrandRepository.brand = null;
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // AppTheme is set so AppCompat dialogs and views created on this activity find the theme
        // attributes they need.
        activity.setTheme(R.style.AppTheme);
        // A delivery method with max_items_amount 4 sets the cart limit; with no delivery method
        // an add opens the address dialog instead, as the second test shows.
        CurrentOrder.Companion.getInstance().setDeliveryMethod(new Gson().fromJson("{\"id\":3,\"max_items_amount\":4}", DeliveryMethod.class));
        cart = CartManager.Companion.getInstance();
    }

    // A6-02, A6-04: limit and stock checks (toasts), CRM cart analytics, stored CURRENT_CART_V8, totals, details, amounts, ids
    @Test
    public void addChecksLimitAndStockAndStoresTheCart() {
        // A brand with the crm module makes an add write the cart into the analytics defaults,
        // which the assertion below reads back by product_id.
        BrandRepository.brand = new Gson().fromJson("{\"id\":139,\"modules\":[\"crm\"]}", Brand.class);
        Product rice = product("{\"id\":1,\"product_id\":1001,\"price\":2.5,\"stock\":5,\"description\":\"Arroz\"}");
        int[] added = {0};
        // The callback runs once when the add succeeds, and the SEARCHING origin is kept for this
        // product and written out with the stored cart.
        cart.addProduct(rice, activity, OrderItemOrigin.SEARCHING, 3, null, () -> { added[0]++; return kotlin.Unit.INSTANCE; });
        assertEquals(3, cart.getAmount(rice));
        assertEquals(1, added[0]);
        assertEquals("1001", ((Map<?, ?>) ((List<?>) AnalyticsParams.getDefaults().get("cart")).get(0)).get("pid"));
        // stock 5: 3 in the cart + 3 more is refused with a toast
        cart.addProduct(rice, activity, null, 3, null, null);
        assertEquals(3, cart.getAmount(rice));
        assertEquals(activity.getString(R.string.maxStockReachedWarning), ShadowToast.getTextOfLatestToast());
        cart.addProduct(product("{\"id\":2,\"price\":1.0,\"stock\":0,\"description\":\"Feijão\"}"), activity, null, 1, null, null);
        assertEquals(activity.getString(R.string.unavailable_product, "Feijão"), ShadowToast.getTextOfLatestToast());
        // Worked amounts: 3 + 1 = 4 rice reaches the limit of 4, so the next product is refused
        // and the total is 4 × 2.5 = 10.0.
        cart.addProduct(rice, activity, null, 1, null, null);
        // limit 4 reached: the next add is refused
        cart.addProduct(product("{\"id\":3,\"price\":1.0,\"stock\":9}"), activity, null, 1, null, null);
        assertEquals(activity.getString(R.string.cart_limit_reached), ShadowToast.getTextOfLatestToast());
        assertEquals(4, cart.getTotalItems());
        assertEquals(10.0, cart.getTotal(), 0.001);
        // The ids JSON lists the product's id 1, not its product_id 1001.
        assertEquals("[1]", cart.getProductIdsJson());
        // stored as CURRENT_CART_V8 and read back with the origin
        CartManager.Companion.setCart(null);
        CartManager reloaded = CartManager.Companion.getInstance();
        assertEquals(4, reloaded.getAmount(rice));
        Map<String, Object> details = reloaded.getItemsDetails().get(0);
        assertEquals("searching", String.valueOf(details.get("origin")).toLowerCase());
        assertEquals(10.0, (Double) details.get("total_price"), 0.001);
        assertEquals(4, reloaded.getProductAmounts().get(0).get("amount"));
    }

    // A6-02: no delivery method -> AddressDialog, nothing added
    @Test
    public void withoutADeliveryMethodTheAddressDialogOpensAndNothingIsAdded() {
        CurrentOrder.Companion.getInstance().setDeliveryMethod(null);
        // Without a delivery method, the add shows a dialog and leaves the cart empty.
        cart.addProduct(product("{\"id\":1,\"price\":2.5,\"stock\":5}"), activity, null, 1, null, null);
        assertEquals(0, cart.getItemCount());
        assertNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    // A6-02, A6-03: first add of a product with options asks the question; the option and a free-text note are kept
    @Test
    public void firstAddOfAProductWithOptionsAsksTheQuestion() {
        Product meat = product("{\"id\":5,\"price\":30.0,\"stock\":9,\"preferences_options\":{\"question\":\"Corte\",\"options\":[\"Bife\",\"Moída\"]}}");
        cart.addProduct(meat, activity, null, 1, null, null);
        // The first add only opens the choice dialog, and the amount stays 0 until an option is
        // picked.
        assertEquals(0, cart.getAmount(meat));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(1);
        // Idling the main looper runs any work the item click queued before the amount is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cart.getAmount(meat));
        // The chosen option is kept as the question and the answer joined by ": ", under the
        // product id 5.
        assertEquals("Corte: Moída", cart.getPreferences().get(5).getFirst());
        // the free-text preference keeps the option
        cart.setPreference("sem gordura", meat);
        // Item details join the kept option and the free-text note with a newline.
        assertEquals("Corte: Moída\nsem gordura", cart.getItemsDetails().get(0).get("preferences"));
    }

    // A6-03: change (limit/stock), decrease, remove, clear
    @Test
    public void changeDecreaseAndRemove() {
        Product rice = product("{\"id\":1,\"price\":2.0,\"stock\":3}");
        cart.addProduct(rice, activity, null, 1, null, null);
        // The synced flag is set true first so the next assertion can show that an amount change
        // clears it.
        common.CartState.synced = true;
        cart.updateAmount(rice, 3, true, activity, null, null);
        assertEquals(3, cart.getAmount(rice));
        assertFalse(common.CartState.synced);
        // over the stock: refused
        cart.updateAmount(rice, 4, true, activity, null, null);
        assertEquals(3, cart.getAmount(rice));
        // decreaseAmount returns whether the item left the cart: 3 − 1 = 2 keeps it (false), and 2
        // − 2 = 0 removes it (true).
        assertFalse(cart.decreaseAmount(rice, 1));
        assertEquals(2, cart.getAmount(rice));
        assertTrue(cart.decreaseAmount(rice, 2));
        assertEquals(0, cart.getItemCount());
        cart.addProduct(rice, activity, null, 1, null, null);
        cart.removeProduct(rice);
        assertEquals(0, cart.getItemCount());
        cart.addProduct(rice, activity, OrderItemOrigin.SEARCHING, 1, null, null);
        cart.clear();
        // clear also drops the recorded origins, not only the items.
        assertTrue(cart.getOrigins().isEmpty());
    }

    // A6-04: editing order stored as CURRENT_EDITING_ORDER_V7, its item limit wins; the stored cart stays
    @Test
    public void editingOrderIsStoredAndItsLimitWins() {
        Product rice = product("{\"id\":1,\"price\":2.0,\"stock\":3}");
        cart.addProduct(rice, activity, null, 1, null, null);
        // The normal cart stays in storage but is dropped from memory, so getInstance must choose
        // between it and the editing order.
        CartManager.Companion.setCart(null);
        Order order = new Gson().fromJson("{\"id\":9,\"max_items_amount\":1}", Order.class);
        // The order is saved to storage and its in-memory copy is then dropped, so getInstance has
        // to load it back.
        CartManager.Companion.saveEditingOrder(order);
        CartManager.Companion.setEditingOrder(null);
        CartManager editing = CartManager.Companion.getInstance();
        assertNotNull(CartManager.Companion.getEditingOrder());
        // The order's max_items_amount of 1 replaces the delivery method's limit of 4.
        assertEquals(1, editing.getItemsLimit());
        editing.addProduct(product("{\"id\":2,\"price\":1.0,\"stock\":9}"), activity, null, 1, null, null);
        // Saving null ends the edit: getInstance returns the normal cart with the rice added
        // earlier, and the stored key becomes an empty string.
        CartManager.Companion.saveEditingOrder(null);
        assertEquals(1, CartManager.Companion.getInstance().getAmount(rice));
        assertNull(CartManager.Companion.getEditingOrder());
        assertEquals("", CaltanorApplication.getDatabase().getString("CURRENT_EDITING_ORDER_V7"));
    }
}
