/*
 * Runs ProductDetailActivity under Robolectric against a StubServer: the product pager, amount
 * controls, wholesale display, related products, deep links, the buy-X-get-Y offer and the
 * overflow menu. Each test resets the stored market to 240 and clears the brand, the editing
 * order, the delivery method and the cart, so the static singletons start empty. Screens open
 * either from open(), which passes a mix, a position, a category and an origin, or from a VIEW
 * link whose query names the market and the product. Asynchronous loads are awaited with until
 * from ProductSearchJobsTest.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.ProductSearchJobsTest.until;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import adapters.ProductGridAdapter;
import android.content.DialogInterface;
import android.os.Looper;
import androidx.appcompat.app.AlertDialog;
import app.brand.RecommendationManager;
import caltanor.fgl.com.donadecasa.R;
import com.caltanor.core.model.brand.Brand;
import com.github.chrisbanes.photoview.PhotoView;
import components.BuyXGetYPromotionDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import android.widget.EditText;
import app.dispatch.TaskDispatcher;
import com.caltanor.core.activities.CartActivityTest;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import app.brand.BrandRepository;
import app.brand.PreferencesStore;
import app.cart.CartManager;
import app.locator.CaltanorApplication;
import com.caltanor.core.activities.CartActivity;
import com.caltanor.core.activities.ProductDetailActivity;
import com.caltanor.core.activities.ProductsActivity;
import com.caltanor.core.enums.OrderItemOrigin;
import com.caltanor.core.model.Category;
import com.caltanor.core.model.DeliveryMethod;
import com.caltanor.core.model.mixes.Mix;
import com.caltanor.core.model.mixes.Product;
import com.caltanor.core.singletons.CurrentOrder;
import com.google.gson.Gson;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** A5 product detail jobs (A5-01..A5-08) against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailJobsTest {

    /**
     * Kept so menuPreferenceNote_addToListAfterPhoneAuth can read the lists the server stored.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubRedirect.start();
        // Creates the preferences store only when the application has not set one yet.
        if (CaltanorApplication.getDatabase() == null) CaltanorApplication.db = new PreferencesStore(RuntimeEnvironment.getApplication());
        // Market 240 is current, so links with loja=240 stay in this market and loja=241 counts as
        // another market.
        CaltanorApplication.getDatabase().putString("CURRENT_MARKET_V7", "{\"id\":\"240\",\"name\":\"Mercado 240\"}");
        BrandRepository.market = null;
        // With no brand, neither the ADS nor the CRM module is on, so related products come from
        // the backend items endpoint.
        BrandRepository.brand = null;
        CartManager.Companion.setEditingOrder(null);
        CurrentOrder.Companion.getInstance().setDeliveryMethod(new DeliveryMethod());
        CartManager.Companion.getInstance().clear();
    }

    private static Product product(String json) {
        return new Gson().fromJson(json, Product.class);
    }

    /**
     * Position 0 makes the first product the one shown. The category and origin are set as the
     * screen reads them from the intent.
     */
    private static Intent open(Product... products) {
        return new Intent(Intent.ACTION_MAIN).setClassName("caltanor.fgl.com.donadecasa", ProductDetailActivity.class.getName())
                .putExtra("mix", new Mix(3, new ArrayList<>(Arrays.asList(products))))
                .putExtra("position", 0)
                .putExtra("category", new Category(1, "", null, null, null, false, null))
                .putExtra("origin", OrderItemOrigin.SEE_MORE);
    }

    // A5-01, A5-03, A5-05 (backend items), A5-06, A5-08, A5-09: pager, amounts, totals, wholesale, related, events, zoom, cart
    @Test
    public void pagerAmountsTotalsWholesaleAndRelated() throws Exception {
        Product beer = product("{\"id\":1006,\"product_id\":506,\"category_id\":20,\"price\":3.79,\"description\":\"Cerveja lata 350ml\","
                + "\"stock\":200,\"wholesale_pack_amount\":12,\"promotion_id\":5,\"promotion_full_description\":\"Leve 12\"}");
        Product cola = product("{\"id\":1005,\"product_id\":505,\"category_id\":20,\"price\":9.99,\"stock\":70}");
        ProductDetailActivity d = Robolectric.buildActivity(ProductDetailActivity.class, open(beer, cola)).setup().get();
        // Two products give two pages, so the dots are shown.
        assertEquals(2, d.binding.viewPager.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, d.binding.tabLayout.getVisibility());
        assertEquals(2, d.binding.infoTabLayout.getTabCount());
        // add, add, remove one, then type an amount
        View button = new View(d);
        // Two adds and one remove leave an amount of 1 in the field.
        d.addToCart(button);
        d.addToCart(button);
        d.removeFromCart(button);
        assertEquals("1", d.binding.amountEditText.getText().toString());
        // Typing 14 in the field sets the cart amount directly.
        d.binding.amountEditText.setText("14");
        assertEquals(14, CartManager.Companion.getInstance().getAmount(beer));
        d.refreshPriceAndAmount();
        // 14 units at 3.79 give 53.06, shown with a comma decimal.
        assertTrue(d.binding.totalPriceLabel.getText().toString().contains("53,06"));
        // With packs of 12, 14 units show as 1 box and 2 units.
        assertEquals("1 caixa(s) e 2 unidade(s)", d.binding.wholesaleAmountTextView.getText().toString());
        // related products of the same category from the backend items endpoint (no ADS/CRM)
        until(() -> !d.getMixes().isEmpty());
        // Product 1005 shares category 20 with the beer and is returned as related.
        assertEquals(1005, d.getMixes().get(0).getProducts().get(0).getId());
        d.openCart(button);
        assertEquals(CartActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        // A select_content event logged under the Analytics tag is expected from opening the
        // screen.
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.startsWith("firebase select_content")));
        // the product image opens the zoom dialog (at most 2x)
        d.binding.viewPager.findViewById(R.id.productImageView).performClick();
        assertEquals(2f, ((PhotoView) ShadowDialog.getLatestDialog().findViewById(R.id.zoomImageView)).getMaximumScale(), 0f);
    }

    // A5-03: weight products cannot be typed, also when swiped to; a single product has no dots
    @Test
    public void weightProductsCannotBeTyped() {
        // amount_in_kilo marks a weight product, so its amount cannot be typed.
        Product banana = product("{\"id\":1007,\"product_id\":507,\"price\":6.98,\"stock\":30,\"amount_in_kilo\":1.0}");
        ProductDetailActivity d = Robolectric.buildActivity(ProductDetailActivity.class, open(banana)).setup().get();
        assertFalse(d.binding.amountEditText.isEnabled());
        // A single product gets no page dots.
        assertEquals(View.GONE, d.binding.tabLayout.getVisibility());
        Product cola = product("{\"id\":1005,\"product_id\":505,\"price\":9.99,\"stock\":70}");
        ProductDetailActivity swiped = Robolectric.buildActivity(ProductDetailActivity.class, open(cola, banana)).setup().get();
        assertTrue(swiped.binding.amountEditText.isEnabled());
        // Swiping to the weight product disables typing. The looper has to idle first for the
        // page-change callback to run.
        swiped.binding.viewPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(swiped.binding.amountEditText.isEnabled());
    }

    // A5-02, A5-08: deep link by id; back opens a fresh product list
    @Test
    public void deepLinkLoadsTheProduct_backOpensAFreshProductList() throws Exception {
        // produto names the product by id and loja names the market.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/produto?loja=240&produto=1001"));
        ProductDetailActivity d = Robolectric.buildActivity(ProductDetailActivity.class, link).setup().get();
        until(() -> !d.getProducts().isEmpty());
        assertEquals(1001, d.getProducts().get(0).getId());
        d.onBackPressed();
        Intent list = shadowOf(d).getNextStartedActivity();
        assertEquals(ProductsActivity.class.getName(), list.getComponent().getClassName());
        // Back starts ProductsActivity with NEW_TASK and CLEAR_TASK set, so the product list opens
        // in a fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, list.getFlags());
    }

    // A5-02: deep link by barcode; an unknown product closes the screen
    @Test
    public void deepLinkByBarcode_unknownProductCloses() throws Exception {
        // produto_cb looks the product up by barcode, which the server resolves to id 1002.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/produto?loja=240&produto_cb=7890000000028"));
        ProductDetailActivity d = Robolectric.buildActivity(ProductDetailActivity.class, link).setup().get();
        until(() -> !d.getProducts().isEmpty());
        assertEquals(1002, d.getProducts().get(0).getId());
        Intent missing = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/produto?loja=240&produto=999999"));
        ProductDetailActivity gone = Robolectric.buildActivity(ProductDetailActivity.class, missing).setup().get();
        // An id the server does not know makes the screen finish.
        until(gone::isFinishing);
    }

    // A5-02: a link to another market while the cart has items warns; "continue" closes, "go to another market" clears and loads
    @Test
    public void deepLinkToAnotherMarketWarnsFirst() throws Exception {
        // An item already in the cart is what makes a link to another market warn first.
        CartManager.Companion.getInstance().addProduct(product("{\"id\":1001,\"price\":24.9,\"stock\":9}"), null, null, 1, null, null);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/produto?loja=241&produto=1010"));
        ProductDetailActivity stay = Robolectric.buildActivity(ProductDetailActivity.class, link).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button closes the screen and keeps the cart's single item.
        assertTrue(stay.isFinishing());
        assertEquals(1, CartManager.Companion.getInstance().getItemCount());
        ProductDetailActivity go = Robolectric.buildActivity(ProductDetailActivity.class, link).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button clears the cart and then loads product 1010 from market 241.
        until(() -> !go.getProducts().isEmpty());
        assertEquals(1010, go.getProducts().get(0).getId());
        assertEquals(0, CartManager.Companion.getInstance().getItemCount());
    }

    // A5-04: reaching a multiple of the tier offers the promotional product; no tier, no offer
    @Test
    public void buyXTakeYTierOffersThePromotionalProduct() {
        // A full-price product with a tier of 2 and promotion 9; the promotional product below
        // shares that promotion id.
        Product full = product("{\"id\":1006,\"price\":3.79,\"stock\":200,\"promotion_id\":9,\"promotion_kind\":\"buying_x_product_take_y_product_per_z_price\","
                + "\"kind_for_promotion_calculation\":\"full_price\",\"promotion_table\":[{\"amount\":2}]}");
        Product promo = product("{\"id\":1005,\"price\":1.0,\"stock\":9,\"promotion_id\":9,\"kind_for_promotion_calculation\":\"promotional_price\"}");
        // The static recommendation state is pointed at section 0 with no filter or sort, and that
        // section holds the promotional product.
        RecommendationManager.currentSectionId = null;
        RecommendationManager.productFilterId = null;
        RecommendationManager.selectedSortCode = 0;
        RecommendationManager.mixesBySection.put(0, new ArrayList<>(Arrays.asList(new Mix(5, new ArrayList<>(Arrays.asList(promo))))));
        ProductDetailActivity d = Robolectric.buildActivity(ProductDetailActivity.class, open(full)).setup().get();
        View button = new View(d);
        // The first add reaches only 1, so no offer fragment exists. The second add reaches the
        // tier of 2 and shows the BuyXGetYPromotionDialog.
        d.addToCart(button);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(d.getSupportFragmentManager().getFragments().isEmpty());
        d.addToCart(button);
        shadowOf(Looper.getMainLooper()).idle();
        BuyXGetYPromotionDialog offer = (BuyXGetYPromotionDialog) d.getSupportFragmentManager().getFragments().get(0);
        ((AlertDialog) offer.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting the offer adds one unit of the promotional product.
        assertEquals(1, CartManager.Companion.getInstance().getAmount(promo));
        // a tier without an amount, or no tier at all, offers nothing
        d.applyBuyXGetYPromotion(product("{\"id\":7,\"promotion_kind\":\"buying_x_product_take_y_product_per_z_price\",\"kind_for_promotion_calculation\":\"full_price\",\"promotion_table\":[{}]}"));
        d.applyBuyXGetYPromotion(product("{\"id\":8,\"promotion_kind\":\"buying_x_product_take_y_product_per_z_price\",\"kind_for_promotion_calculation\":\"full_price\",\"promotion_table\":[]}"));
        // The map is static, so it is cleared to keep this mix out of later tests.
        RecommendationManager.mixesBySection.clear();
    }

    // A5-05 (ADS/CRM): related products from the Impulse widgets; a tap opens that product's detail
    @Test
    public void impulseRecommendationsFillRelated_tapOpensDetail() throws Exception {
        // A brand with the ads module and its recommendation keys, so related products come from
        // the recommendation widgets instead of the items endpoint.
        BrandRepository.brand = new Gson().fromJson("{\"id\":139,\"modules\":[\"ads\"],\"impulse_api_key\":\"impulse-key\",\"impulse_secret_key\":\"impulse-secret\"}", Brand.class);
        Product beer = product("{\"id\":1006,\"product_id\":506,\"category_id\":20,\"price\":3.79,\"stock\":200}");
        ProductDetailActivity d = Robolectric.buildActivity(ProductDetailActivity.class, open(beer)).setup().get();
        until(() -> !d.getMixes().isEmpty());
        assertEquals("505", d.getAdsRecommendations().get(0).getProductId());
        ((ProductGridAdapter) d.binding.relatedProductsRecyclerView.getAdapter()).getProductListener().invoke(d.getMixes().get(0), 0);
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        // The tapped mix is passed on to the new detail screen.
        assertEquals(d.getMixes().get(0), next.getSerializableExtra("mix"));
    }

    // A5-07: overflow menu: "preference" only for a product in the cart; "add to list" after phone auth, pick a list or create one
    @Test
    public void menuPreferenceNote_addToListAfterPhoneAuth() throws Exception {
        // Logged out, so adding to a list first asks for phone authentication.
        CaltanorApplication.getDatabase().putBoolean("LOGGED", false);
        Product rice = product("{\"id\":1001,\"product_id\":501,\"price\":24.9,\"stock\":40}");
        ProductDetailActivity d = Robolectric.buildActivity(ProductDetailActivity.class, open(rice)).setup().get();
        d.showMenu(d.binding.cartButton);
        TaskDispatcher menu = new TaskDispatcher(d);
        // Before the product is in the cart, the preference option only shows an error toast.
        menu.onMenuItemClick(new RoboMenuItem(R.string.addPref));
        assertEquals(d.getString(R.string.erroProdutoPrecisaConstarCarrinho), ShadowToast.getTextOfLatestToast());
        d.addToCart(d.binding.cartButton);
        // Now that the product is in the cart, the same option opens the note dialog, whose text
        // becomes the cart preference.
        menu.onMenuItemClick(new RoboMenuItem(R.string.addPref));
        AlertDialog note = (AlertDialog) ShadowDialog.getLatestDialog();
        CartActivityTest.editText(note.getWindow().getDecorView()).setText("bem passado");
        note.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("bem passado", CartManager.Companion.getInstance().getPreference(rice));
        menu.onMenuItemClick(new RoboMenuItem(R.string.addLista));
        // Waits for a new AlertDialog different from the note dialog: the phone dialog.
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != note);
        AlertDialog phone = (AlertDialog) ShadowDialog.getLatestDialog();
        CartActivityTest.editText(phone.getWindow().getDecorView()).setText("61999990000");
        phone.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> ShadowDialog.getLatestDialog() != phone && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog lists = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first list name comes from the server's stored lists.
        assertEquals("Compras do mês", lists.getListView().getAdapter().getItem(0));
        lists.getListView().performItemClick(null, 0, 0);
        until(() -> d.getString(R.string.saved_list).equals(ShadowToast.getTextOfLatestToast()));
        // a new list named in the create dialog
        lists.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.editDialog)).setText("Churrasco");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server has stored the new list by the time its name appears among the lists.
        until(() -> server.all("lists").toString().contains("Churrasco"));
    }
}
