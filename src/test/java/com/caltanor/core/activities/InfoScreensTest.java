/*
 * Exercises the help, market info, brand info, discounts, market menu and flipbook screens with
 * Robolectric. Each test builds its activity and waits through await for the data loaded at
 * startup to reach the binding. It then calls the screen's callback classes (HelpTabsAction,
 * PaymentTypesLambda, DiscountsLoadHandler and others) directly with a result and an error string.
 * This checks how a list, an empty result or an error is handled. Errors end up as toasts or leave
 * the screen as it was.
 */
package com.caltanor.core.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltanor.core.model.Coupon;
import com.caltanor.core.model.Flipbook;
import com.caltanor.core.model.Market;
import com.caltanor.core.model.MarketAppInfo;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;


import app.brand.BrandRepository;
import app.brand.PreferencesStore;
import app.callbacks.BrandMarketsHandler;
import app.callbacks.DiscountsLoadHandler;
import app.callbacks.FlipbookBannerCallback;
import app.callbacks.HelpTabsAction;
import app.callbacks.OperatingDaysUpdater;
import app.callbacks.OperatingHoursCallback;
import app.callbacks.PaymentTypesCallback;
import app.callbacks.PaymentTypesLambda;
import app.callbacks.ReviewSubmitResultAction;
import app.locator.CaltanorApplication;
import server.StubRedirect;

/** The info screens (area A12) against the stand-in server: help, market and brand info, discounts, flipbook. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Before
    public void standIn() throws Exception {
        // Keeps a store already set on CaltanorApplication and creates one only when none exists,
        // unlike the other screen tests, which always replace it.
        if (CaltanorApplication.getDatabase() == null) CaltanorApplication.db = new PreferencesStore(RuntimeEnvironment.getApplication());
        StubRedirect.start();
        // A current market with id 240 is set for the screens that read BrandRepository.market.
        BrandRepository.market = new Gson().fromJson("{\"id\":\"240\",\"name\":\"Asa Norte\"}", Market.class);
    }

    /** Runs the paused main looper until the condition holds (Fuel posts its callbacks there), 20 s at most. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The loop ends as soon as the condition holds; 2000 rounds of 10 ms give the 20 s limit,
        // and the final assertTrue fails a test whose condition never became true.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Builds a MarketAppInfo from the given codename, title and text, with a fixed fourth argument
     * of "1".
     */
    private static MarketAppInfo info(String codename, String title, String text) {
        return new MarketAppInfo(codename, title, text, "1");
    }

    // A12-01: help -> about_caltanor infos as tabs, a tab shows its text; other infos and errors change nothing
    @Test
    public void helpShowsAboutInfosAsTabs() throws Exception {
        HelpActivity help = Robolectric.setupActivity(HelpActivity.class);
        await(() -> help.binding.tabLayout.getTabCount() > 0);
        // The startup data yields a single tab, and its title and text are shown right away.
        assertEquals(1, help.binding.tabLayout.getTabCount());
        assertEquals("Sobre o app", help.binding.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Compre no seu mercado sem sair de casa.", help.binding.description.getText().toString());

        // only about_caltanor infos become tabs; a chosen tab shows its own text
        new HelpTabsAction(help).invoke(Arrays.asList(info("about_caltanor", "A", "texto A"), info("privacy_policy", "P", "texto P"),
                info("about_caltanor", "B", "texto B")), null);
        // Two of the three infos carry the about_caltanor codename, so two tabs; the startup tab
        // was replaced rather than kept, or the count would be 3.
        assertEquals(2, help.binding.tabLayout.getTabCount());
        help.binding.tabLayout.getTabAt(1).select();
        // Selecting the second tab puts that info's own text in the description view.
        assertEquals("texto B", help.binding.description.getText().toString());
        // an error leaves the tabs as they are
        new HelpTabsAction(help).invoke(null, "falhou");
        // A null list with an error string leaves the existing tabs untouched.
        assertEquals(2, help.binding.tabLayout.getTabCount());
    }

    // A12-02: market info -> payment types + operating days; errors toasted
    @Test
    public void marketInfoShowsPaymentTypesAndOperatingDays() throws Exception {
        MarketInfoActivity info = Robolectric.setupActivity(MarketInfoActivity.class);
        // Neither the payment type adapter nor the operating days text is there when setup
        // returns, so the wait covers both before either is checked.
        await(() -> info.binding.stateOrPaymentTypesView.getAdapter() != null && info.binding.operatingDays.length() > 0);
        assertEquals(3, info.binding.stateOrPaymentTypesView.getAdapter().getItemCount());
        // (?s) lets .* cross line breaks, so the text only has to begin with a two-digit day/month
        // pair, a colon, a start time and a dash.
        assertTrue(info.binding.operatingDays.getText().toString().matches("(?s)\\d\\d/\\d\\d: \\d\\d:\\d\\d - .*"));

        // An empty list together with an error string shows that string as a toast.
        new PaymentTypesLambda(info).invoke(Collections.emptyList(), "sem tipos");
        assertEquals("sem tipos", ShadowToast.getTextOfLatestToast());
        // OperatingDaysUpdater takes two data arguments and an error; with both data arguments
        // null, the error is toasted.
        new OperatingDaysUpdater(info).invoke(null, null, "sem horários");
        assertEquals("sem horários", ShadowToast.getTextOfLatestToast());
    }

    // A12-03: brand info -> markets spinner -> payment types -> hours -> brand details; errors toasted
    @Test
    public void brandInfoChainsMarketsPaymentTypesHoursAndDetails() throws Exception {
        BrandInfoActivity brand = Robolectric.setupActivity(BrandInfoActivity.class);
        await(() -> brand.binding.marketsSpinner.getAdapter() != null);
        // One spinner entry per loaded market.
        assertEquals(brand.markets.size(), brand.binding.marketsSpinner.getAdapter().getCount());
        // Each entry shows the brand name followed by the market name.
        assertEquals("Dona de Casa Asa Norte", brand.binding.marketsSpinner.getAdapter().getItem(0));

        // Calls the selection listener directly for position 0, which starts the loading chain for
        // that market.
        brand.binding.marketsSpinner.getOnItemSelectedListener().onItemSelected(brand.binding.marketsSpinner, null, 0, 0);
        // The chain counts as finished once the title shows the brand name and the dialog kept in
        // DialogHolder is no longer showing.
        await(() -> brand.getTitle().toString().equals("Dona de Casa") && !dialogs.DialogHolder.dialog.isShowing());
        // The operating hours text begins with its header line, and the loaded hours follow it.
        assertTrue(brand.binding.textOperatingHours.getText().toString().startsWith("Próximos horários:\n"));
        assertEquals(3, brand.binding.paymentTypesList.getAdapter().getItemCount());

        // a null list without an error names no "null"; errors of the later steps are toasted as they come
        new BrandMarketsHandler(brand).invoke(null, null);
        // With both list and error null, the message ends after its fixed text and a space, with
        // no "null" appended.
        assertEquals("Erro ao carregar os mercados. ", ShadowToast.getTextOfLatestToast());
        new PaymentTypesCallback(brand, "139").invoke(null, "falha tipos");
        // PaymentTypesCallback and OperatingHoursCallback both take the activity and the string
        // "139"; their error string is toasted unchanged.
        assertEquals("falha tipos", ShadowToast.getTextOfLatestToast());
        new OperatingHoursCallback(brand, "139").invoke(null, null, "falha horários");
        assertEquals("falha horários", ShadowToast.getTextOfLatestToast());
    }

    // A12-04, A12-05: coupons listed, a tap toggles, the code is copied; reload, none, error
    @Test
    public void discountsListCouponsToggleAndCopyCode() throws Exception {
        DiscountsActivity discounts = Robolectric.setupActivity(DiscountsActivity.class);
        RecyclerView list = discounts.binding.promotionReciclerview;
        // Waits for the coupon adapter, which is set once the startup coupons arrive.
        await(() -> list.getAdapter() != null);
        assertEquals(2, discounts.couponItems.size());
        // Measure and layout create the row views that getChildAt reads.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        TextView code = row.findViewById(caltanor.fgl.com.donadecasa.R.id.titleCodeCoupon);
        assertEquals("BEMVINDO10", code.getText().toString());

        // Tapping a row toggles its selected flag; the idle runs what the click posted.
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(discounts.couponItems.get(0).selected);
        // Laying out again rebinds the row, so the coupon text shown for a selected item becomes
        // visible.
        list.layout(0, 0, 1080, 1920);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(caltanor.fgl.com.donadecasa.R.id.textCoupon).getVisibility());

        // A12-05: the code goes to the clipboard
        code.performClick();
        ClipboardManager clipboard = (ClipboardManager) discounts.getSystemService(Context.CLIPBOARD_SERVICE);
        // The code view's click copies its text as the first item of the primary clip.
        assertEquals("BEMVINDO10", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copiado para área de transferência!", ShadowToast.getTextOfLatestToast());

        // a reload replaces the coupons; none or an error is toasted
        Coupon coupon = discounts.couponItems.get(0).getCoupon();
        // A new list replaces the items rather than adding to them: one coupon in, one item out.
        new DiscountsLoadHandler(discounts).invoke(Collections.singletonList(coupon), null);
        assertEquals(1, discounts.couponItems.size());
        new DiscountsLoadHandler(discounts).invoke(Collections.emptyList(), null);
        // An empty list without an error shows the no-coupons message.
        assertEquals("Você ainda não possui cupons de desconto.", ShadowToast.getTextOfLatestToast());
        new DiscountsLoadHandler(discounts).invoke(null, "falha cupons");
        assertEquals("falha cupons", ShadowToast.getTextOfLatestToast());
    }


    // A12-06: the market menu offers the rating only while the last order's id is kept; a failed custom review -> toast
    @Test
    public void rateOrderFromMarketMenu() throws Exception {
        // A stored last order id of 0 counts as no order, so the rating layout stays hidden.
        CaltanorApplication.getDatabase().putInt("LAST_ORDER_ID_V2", 0);
        MarketMenuActivity menu = Robolectric.setupActivity(MarketMenuActivity.class);
        assertEquals(View.GONE, menu.binding.rateOrderLayout.getVisibility());
        // The error string is put in parentheses after the fixed message: "timeout" becomes
        // "(timeout)".
        new ReviewSubmitResultAction(menu, "5", 4, 5).invoke(null, "timeout");
        assertEquals("Ocorreram erros ao avaliar seu pedido (timeout)", ShadowToast.getTextOfLatestToast());
    }

    // A12-07: a flipbook banner opens the viewer with its pages
    @Test
    public void flipbookBannerOpensTheViewer() {
        // Built without setup(), so no lifecycle step runs; the shadow still records the intent
        // the callback starts.
        ProductsActivity products = Robolectric.buildActivity(ProductsActivity.class).get();
        Flipbook flipbook = new Gson().fromJson("{\"id\":1,\"name\":\"Encarte\",\"pages\":[\"https://img.example/1.png\",\"https://img.example/2.png\"]}", Flipbook.class);
        // With a flipbook and no error, the callback starts the viewer activity.
        new FlipbookBannerCallback(products).invoke(flipbook, null);
        Intent started = shadowOf(products).getNextStartedActivity();
        // The recorded intent is handed to a new viewer, so the pages reach it only through that
        // intent.
        FlipbookVizualizationActivity viewer = Robolectric.buildActivity(FlipbookVizualizationActivity.class, started).setup().get();
        // One child view per page: two pages give two children.
        assertEquals(2, viewer.binding.flipbookPages.getChildCount());
        // The flipbook name becomes the viewer's title.
        assertEquals("Encarte", viewer.getTitle().toString());
    }
}
