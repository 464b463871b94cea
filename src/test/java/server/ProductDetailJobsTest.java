package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.ProductSearchJobsTest.until;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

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

    @Before
    public void setUp() throws Exception {
        StubRedirect.start();
        if (CaltanorApplication.getDatabase() == null) CaltanorApplication.db = new PreferencesStore(RuntimeEnvironment.getApplication());
        CaltanorApplication.getDatabase().putString2("CURRENT_MARKET_V7", "{\"id\":\"240\",\"name\":\"Mercado 240\"}");
        BrandRepository.market = null;
        CurrentOrder.Companion.getInstance().setDeliveryMethod(new DeliveryMethod());
        CartManager.Companion.getInstance().clear();
    }

    private static Product product(String json) {
        return new Gson().fromJson(json, Product.class);
    }

    private static Intent open(Product... products) {
        return new Intent(Intent.ACTION_MAIN).setClassName("caltanor.fgl.com.donadecasa", ProductDetailActivity.class.getName())
                .putExtra("mix", new Mix(3, new ArrayList<>(Arrays.asList(products))))
                .putExtra("position", 0)
                .putExtra("category", new Category(1, "", null, null, null, false, null))
                .putExtra("origin", OrderItemOrigin.SEE_MORE);
    }

    @Test
    public void pagerAmountsTotalsWholesaleAndRelated() throws Exception {
        Product beer = product("{\"id\":1006,\"product_id\":506,\"category_id\":20,\"price\":3.79,\"description\":\"Cerveja lata 350ml\","
                + "\"stock\":200,\"wholesale_pack_amount\":12,\"promotion_id\":5,\"promotion_full_description\":\"Leve 12\"}");
        Product cola = product("{\"id\":1005,\"product_id\":505,\"category_id\":20,\"price\":9.99,\"stock\":70}");
        ProductDetailActivity d = Robolectric.buildActivity(ProductDetailActivity.class, open(beer, cola)).setup().get();
        assertEquals(2, d.binding.viewPager.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, d.binding.tabLayout.getVisibility());
        assertEquals(2, d.binding.infoTabLayout.getTabCount());
        // add, add, remove one, then type an amount
        View button = new View(d);
        d.addToCart(button);
        d.addToCart(button);
        d.removeFromCart(button);
        assertEquals("1", d.binding.amountEditText.getText().toString());
        d.binding.amountEditText.setText("14");
        assertEquals(14, CartManager.Companion.getInstance().getAmount(beer));
        d.refreshPriceAndAmount();
        assertTrue(d.binding.totalPriceLabel.getText().toString().contains("53,06"));
        assertEquals("1 caixa(s) e 2 unidade(s)", d.binding.wholesaleAmountTextView.getText().toString());
        // related products of the same category from the backend items endpoint (no ADS/CRM)
        until(() -> !d.getMixes().isEmpty());
        assertEquals(1005, d.getMixes().get(0).getProducts().get(0).getId());
        d.openCart(button);
        assertEquals(CartActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weightProductsCannotBeTyped() {
        Product banana = product("{\"id\":1007,\"product_id\":507,\"price\":6.98,\"stock\":30,\"amount_in_kilo\":1.0}");
        ProductDetailActivity d = Robolectric.buildActivity(ProductDetailActivity.class, open(banana)).setup().get();
        assertFalse(d.binding.amountEditText.isEnabled());
        assertEquals(View.GONE, d.binding.tabLayout.getVisibility());
    }

    @Test
    public void deepLinkLoadsTheProduct_backOpensAFreshProductList() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/produto?loja=240&produto=1001"));
        ProductDetailActivity d = Robolectric.buildActivity(ProductDetailActivity.class, link).setup().get();
        until(() -> !d.getProducts().isEmpty());
        assertEquals(1001, d.getProducts().get(0).getId());
        d.onBackPressed();
        Intent list = shadowOf(d).getNextStartedActivity();
        assertEquals(ProductsActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, list.getFlags());
    }

    @Test
    public void deepLinkByBarcode_unknownProductCloses() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/produto?loja=240&produto_cb=7890000000028"));
        ProductDetailActivity d = Robolectric.buildActivity(ProductDetailActivity.class, link).setup().get();
        until(() -> !d.getProducts().isEmpty());
        assertEquals(1002, d.getProducts().get(0).getId());
        Intent missing = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/produto?loja=240&produto=999999"));
        ProductDetailActivity gone = Robolectric.buildActivity(ProductDetailActivity.class, missing).setup().get();
        until(gone::isFinishing);
    }
}
