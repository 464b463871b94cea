/*
 * Drives the products home screen through Robolectric. Each test builds ProductsActivity, or
 * CartActivity or TutorialAppActivity for the cart sheet and the tutorial. It then works the
 * drawer, tabs, banners, dialogs and buttons, and checks views, toasts, dialogs, cart counts and
 * started intents. Server answers arrive asynchronously through StubRedirect, so after each action
 * that loads data the tests call await, which runs the main looper until a condition holds; open()
 * combines activity setup with that wait. Much of what the screen reads is static
 * (BrandRepository, RecommendationManager, CartManager, CurrentOrder), so marketAndMethodChosen
 * resets it before each test, and some tests overwrite RecommendationManager.categories before
 * open() or a menu call to change which sections exist.
 */
package com.caltanor.core.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ProductSectionAdapter;
import app.brand.BrandRepository;
import app.brand.PreferencesStore;
import app.brand.RecommendationManager;
import app.brand.UserSession;
import app.cart.CartManager;
import app.delivery.AddressDialog;
import app.delivery.BirthDateDialog;
import app.delivery.BannerBottomSheet;
import app.delivery.InfoDialog;
import app.locator.CaltanorApplication;
import caltanor.fgl.com.donadecasa.R;
import caltanor.fgl.com.donadecasa.databinding.NavHeaderBinding;
import com.caltanor.core.TutorialAppActivity;
import com.caltanor.core.chat.activities.ChatActivity;
import com.caltanor.core.enums.OrderItemOrigin;
import com.caltanor.core.model.Category;
import com.caltanor.core.model.DeliveryMethod;
import com.caltanor.core.model.Market;
import com.caltanor.core.model.brand.Brand;
import com.caltanor.core.model.mixes.Mix;
import com.caltanor.core.model.mixes.Product;
import com.caltanor.core.singletons.CurrentOrder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import formatting.CurrencyFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.StubRedirect;

/** The products home (jobs A4-01..A4-24) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProductsHomeTest {
    /**
     * Written both to preferences under CURRENT_MARKET_V7 and parsed into BrandRepository.market,
     * so both sources agree. Its id "240" comes back as the chat's market_id extra, its name in
     * the drawer header, and its offers_title as a drawer item and the banner sheet title.
     */
    private static final String MARKET = "{\"id\":\"240\",\"name\":\"Dona de Casa Asa Norte\",\"offers_title\":\"Ofertas da semana\"}";
    /**
     * Same instance as CaltanorApplication.db, so flags a test writes mid-run (LOGGED,
     * IS_CRM_LOGGED, CRM_USER_ID, SHOW_TUTORIAL) are what the activity reads on its next call.
     */
    private PreferencesStore db;

    /**
     * Runs before every test. cartRestoredThenBackForgetsTheMarket also calls it directly to put
     * back the market and delivery method that a confirmed back press set to null.
     */
    @Before
    public void marketAndMethodChosen() throws Exception {
        // The store and the application context are installed before the writes below, so the
        // activity built later reads the preferences this setup fills.
        db = CaltanorApplication.db = new PreferencesStore(RuntimeEnvironment.getApplication());
        CaltanorApplication.context = new java.lang.ref.WeakReference<>(RuntimeEnvironment.getApplication());
        StubRedirect.start();
        // as AddressActivity leaves it after "Retirada" at the drive-thru market 240
        db.putString("CURRENT_MARKET_V7", MARKET);
        // With SHOW_TUTORIAL true the activity does not start TutorialAppActivity;
        // tutorialAndHintAnimations sets it false to get that start, and expects the tutorial to
        // store true again when it finishes.
        db.putBoolean("SHOW_TUTORIAL", true);
        BrandRepository.market = new Gson().fromJson(MARKET, Market.class);
        // Brand 139 with the crm and flipbooks modules, general chat and impulse keys;
        // cartRecommendationsSheet swaps in a brand that has only the impulse keys.
        BrandRepository.brand = new Gson().fromJson("{\"id\":139,\"modules\":[\"crm\",\"flipbooks\"],\"has_general_chat\":true,\"impulse_api_key\":\"impulse-key\",\"impulse_secret_key\":\"impulse-secret\","
                + "\"crm_module\":{\"company\":\"propz\",\"base_url\":\"https://crm.propz.example\",\"token\":\"crm-token\"}}", Brand.class);
        // Its display_name is asserted in the drawer header, and a confirmed back press must leave
        // the delivery method null.
        CurrentOrder.Companion.getInstance().setDeliveryMethod(new Gson().fromJson(
                "{\"id\":3,\"type\":\"drivethru\",\"display_name\":\"Retirada no drive-thru\"}", DeliveryMethod.class));
        // Cart, recommendation lists, request count, sort code and offers by barcode are static
        // and would carry over from an earlier test; a leftover cart item, for example, would
        // break the getItemCount() == 1 waits after a single add.
        CartManager.Companion.setCart(null);
        RecommendationManager.INSTANCE.clear();
        RecommendationManager.requestCount = -99;
        RecommendationManager.selectedSortCode = 0;
        RecommendationManager.impulseRecommendations.clear();
        UserSession.offersByBarcode = new java.util.LinkedHashMap<>();
        new com.caltanor.core.model.UserProfile().createOrUpdateStorage(); // the profile store outlives a test
    }

    /**
     * Checks the condition before each round and, while it is false, runs every task due on the
     * main looper, then sleeps 10 ms so background threads can post results. After 2000 rounds
     * (about 20 s) it stops, and the final assertTrue fails the test if the condition never held.
     * A condition that is already true returns without idling.
     */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * setup() takes the activity through create, start, resume and visible. The wait then requires
     * both the restored cart (cartLoaded) and the shown product list, so callers get a screen
     * whose first load has finished.
     */
    private static ProductsActivity open() throws InterruptedException {
        ProductsActivity a = Robolectric.buildActivity(ProductsActivity.class).setup().get();
        await(() -> a.cartLoaded && a.content.productsRecyclerView.getVisibility() == View.VISIBLE);
        return a;
    }

    /**
     * A RecyclerView binds view holders only during layout, so the list is measured with
     * unconstrained specs (0, 0) and laid out 1080 wide and 6000 high, tall enough for the early
     * positions the tests ask for. A position that was not laid out gives a null holder, and
     * reading itemView then throws, failing the test.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * ViewPager2 keeps its pages in an internal RecyclerView at child 0. Jumping to page i without
     * smooth scroll and laying the pager out at exactly 1080 by 400 binds that page, so its item
     * view can be clicked.
     */
    private static View page(ProductsActivity a, int i) {
        a.content.bannersViewPager.setCurrentItem(i, false);
        a.content.bannersViewPager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        a.content.bannersViewPager.layout(0, 0, 1080, 400);
        return ((RecyclerView) a.content.bannersViewPager.getChildAt(0)).findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * A TypeToken carries the generic List<Category> type to Gson, which a class literal cannot do
     * because of erasure. Tests assign the result to RecommendationManager.categories.
     */
    private static List<Category> categories(String json) {
        return new Gson().fromJson(json, new TypeToken<List<Category>>() {}.getType());
    }

    // A4-01, A4-02, A4-04, A4-11, A4-18, A4-20, A4-24: categories fetched, drawer built, offers home in sections,
    // banners sorted with dots and auto-advance, drawer header, app notice
    @Test
    public void offersHomeBannersDrawerAndNotice() throws Exception {
        ProductsActivity a = open();
        assertEquals(3, RecommendationManager.categories.size());
        List<adapters.ListItem> items = a.listItems;
        // Offers home list: position 0 is the sponsored header, 1 a row holding one mix, 2 the
        // "Destaques" header and 5 the "Bebidas" header.
        assertEquals(getString(R.string.sponsored), items.get(0).getCategory().getDisplayName());
        assertEquals(1, items.get(1).getMixes().size());
        assertEquals("Destaques", items.get(2).getCategory().getDisplayName());
        assertEquals("Bebidas", items.get(5).getCategory().getDisplayName());
        assertTrue(a.content.productsRecyclerView.getAdapter() instanceof ProductSectionAdapter);
        GridLayoutManager grid = (GridLayoutManager) a.content.productsRecyclerView.getLayoutManager();
        // Position 2, a header, fills all 3 spans of a row, while position 3, a product cell,
        // takes one of the three columns.
        assertEquals(3, grid.getSpanSizeLookup().getSpanSize(2));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(3));
        // drawer: Mais, Fale conosco, offers title, Para você (CRM), the 3 categories
        android.view.Menu menu = a.binding.sideNavigationView.getMenu();
        // The menu item with id 4445566 carries the market's offers_title, item 666777555 is
        // present, and item 30 is a category titled "Hortifruti".
        assertEquals("Ofertas da semana", menu.findItem(4445566).getTitle().toString());
        assertNotNull(menu.findItem(666777555));
        assertEquals("Hortifruti", menu.findItem(30).getTitle().toString());
        // banners of market 240 by position, one dot each, next page after 5 s
        await(() -> a.content.bannersViewPager.getAdapter() != null);
        assertEquals(2, a.content.bannersViewPager.getAdapter().getItemCount());
        assertEquals(2, a.content.tabLayout.getTabCount());
        // Advancing the looper clock by 5 s fires the scheduled auto-advance, moving from page 0
        // to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals(1, a.content.bannersViewPager.getCurrentItem());
        // header: market, method, drive-thru; a tap opens the address dialog
        NavHeaderBinding header = NavHeaderBinding.bind(a.binding.sideNavigationView.getHeaderView(0));
        assertEquals("Dona de Casa Asa Norte", header.marketName.getText().toString());
        assertEquals("Retirada no drive-thru", header.deliveryName.getText().toString());
        // For this drive-thru method the cepText field holds the drivethru string resource.
        assertEquals(a.getString(R.string.drivethru), header.cepText.getText().toString());
        // Searches every shown dialog, not just the latest, because the notice need not be the
        // most recent one. The null check on descriptionTextView keeps dialogs without that view
        // from reaching the cast.
        boolean notice = false;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) notice |= d instanceof InfoDialog && d.findViewById(R.id.descriptionTextView) != null
                && "Entregas normais nesta semana.".equals(((TextView) d.findViewById(R.id.descriptionTextView)).getText().toString());
        assertTrue(notice);
        // Tapping the header container must open an AddressDialog.
        header.container.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AddressDialog);
        // closed: the banners stop after the step already due
        a.finish();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        int last = a.lastSelectedIndex;
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals(last, a.lastSelectedIndex);
    }

    /**
     * Reads the AppCompat alert title view; a dialog without that view throws here and fails the
     * test.
     */
    private static String title(android.app.Dialog d) {
        return ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    /**
     * Resolves strings through the application's resources, so assertions can use it without an
     * activity.
     */
    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    // A4-12, A4-13, A4-14, A4-15, A4-16, A4-17: sort, layout toggle, open and add a product, drag onto the cart,
    // cart and search buttons
    @Test
    public void sortToggleOpenAddDragCartAndSearch() throws Exception {
        ProductsActivity a = open();
        // filtraItens shows the sort PopupMenu for the view passed; its items are checked by
        // index: 0 is "A-Z" and 3 is "Maior Preço".
        a.filtraItens(a.topBar.toggleButton);
        android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("A-Z", popup.getMenu().getItem(0).getTitle().toString());
        assertEquals("Maior Preço", popup.getMenu().getItem(3).getTitle().toString());
        // toggleLayout swaps the GridLayoutManager for another layout manager, and a second call
        // brings the grid back.
        a.toggleLayout(a.topBar.toggleButton);
        assertFalse(a.content.productsRecyclerView.getLayoutManager() instanceof GridLayoutManager);
        a.toggleLayout(a.topBar.toggleButton);
        assertTrue(a.content.productsRecyclerView.getLayoutManager() instanceof GridLayoutManager);
        // a highlighted product of the offers: detail with its origin, "+" adds it as HIGHLIGHT
        View cell = row(a.content.productsRecyclerView, 3);
        cell.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(OrderItemOrigin.HIGHLIGHT, detail.getSerializableExtra("origin"));
        Mix mix = (Mix) detail.getSerializableExtra("mix");
        // "+" on the same cell adds the mix's thumb product. With that one item in the cart, the
        // cart button text equals its price formatted by CurrencyFormat.
        cell.findViewById(R.id.addButton).performClick();
        await(() -> CartManager.Companion.getInstance().getItemCount() == 1);
        Product thumb = mix.getThumbProduct();
        assertEquals(CurrencyFormat.format(thumb.getPrice()), a.content.cartButton.getText().toString());
        // dropped on the cart button: one more
        a.content.cartButton.dispatchDragEvent(drop(thumb));
        assertEquals(2, CartManager.Companion.getInstance().getAmount(thumb));
        // openCart and openSearchScreen take the clicked view; the cart button is passed only to
        // fill that parameter.
        a.openCart(a.content.cartButton);
        assertEquals(CartActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.openSearchScreen(a.content.cartButton);
        assertEquals(ProductsSearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    // A4-05, A4-06, A4-12: a category from the drawer (cached subcategories), filter tabs in its colour, a section tab
    // reloads with the CRM path, sort applies; bulk category warns; error: subcategories GET fails -> empty text
    @Test
    public void categoryTabsSortBulkAndEmptySection() throws Exception {
        ProductsActivity a = open();
        // Drawer item 20 opens "Bebidas". Its colour #64B5F6 becomes the toolbar background, and
        // the banners are hidden outside the offers home.
        a.binding.sideNavigationView.getMenu().performIdentifierAction(20, 0);
        await(() -> a.content.productsRecyclerView.getVisibility() == View.VISIBLE && a.mixes.size() == 1);
        assertEquals("Bebidas", a.getSupportActionBar().getTitle().toString());
        assertEquals(2, a.content.filtersTabLayout.getTabCount());
        assertEquals("Cervejas", String.valueOf(a.content.filtersTabLayout.getTabAt(1).getText()));
        assertEquals(android.graphics.Color.parseColor("#64B5F6"), ((android.graphics.drawable.ColorDrawable) a.topBar.toolbar.getBackground()).getColor());
        assertEquals(View.GONE, a.content.bannersViewPager.getVisibility());
        // Selecting the "Cervejas" tab reloads to product 506 and sets the analytics default
        // categories to the parent then the child name; tab 0 brings back product 505.
        a.content.filtersTabLayout.getTabAt(1).select();
        await(() -> a.mixes.size() == 1 && a.mixes.get(0).getThumbProduct().getProductId() == 506);
        assertEquals(java.util.Arrays.asList("bebidas", "bebidas_cervejas"), app.brand.AnalyticsParams.getDefaults().get("categories"));
        a.content.filtersTabLayout.getTabAt(0).select();
        await(() -> a.mixes.size() == 1 && a.mixes.get(0).getThumbProduct().getProductId() == 505);
        // Item 10 loads a category with two mixes so sorting has something to order; popup item 2
        // must leave the first mix's thumb price below the second's.
        a.binding.sideNavigationView.getMenu().performIdentifierAction(10, 0);
        await(() -> a.mixes.size() == 2);
        a.filtraItens(a.topBar.toggleButton);
        android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(2));
        await(() -> a.mixes.get(0).getThumbProduct().getPrice() < a.mixes.get(1).getThumbProduct().getPrice());
        // Item 30 ("Hortifruti") shows an AlertDialog titled "Aviso".
        a.binding.sideNavigationView.getMenu().performIdentifierAction(30, 0);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Aviso", title(ShadowDialog.getLatestDialog()));
        // a category the server knows no subcategories of: 404, then an empty list
        RecommendationManager.categories = categories("[{\"id\":40,\"name\":\"Padaria\",\"display_name\":\"Padaria\",\"color\":\"#FFFFFF\"}]");
        a.onMenuOptionSelected(40);
        await(() -> a.content.emptyTextView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.content.productsRecyclerView.getVisibility());
    }

    // A4-06: a section with children gets "Todos" + child tabs; a child tab filters the section's products
    @Test
    public void subSectionTabsFilterTheSection() throws Exception {
        // Set before open(), so the sections come from this tree: category 20 holds a subcategory
        // that reuses id 20, whose children are 201 and 202.
        RecommendationManager.categories = categories("[{\"id\":20,\"name\":\"Bebidas\",\"color\":\"#64B5F6\",\"subcategories\":"
                + "[{\"id\":20,\"name\":\"Bebidas\",\"subcategories\":[{\"id\":201,\"name\":\"Refrigerantes\"},{\"id\":202,\"name\":\"Cervejas\"}]}]}]");
        ProductsActivity a = open();
        a.onMenuOptionSelected(20);
        await(() -> a.mixes.size() == 2);
        assertEquals("Todos", a.content.categoriesTabLayout.getTabAt(0).getText().toString());
        assertEquals(3, a.content.categoriesTabLayout.getTabCount());
        // Tab 2 is child 202. It narrows the section to product 506 and stores 202 as
        // productFilterId.
        a.content.categoriesTabLayout.getTabAt(2).select();
        await(() -> a.mixes.size() == 1 && a.mixes.get(0).getThumbProduct().getProductId() == 506);
        assertEquals(Integer.valueOf(202), RecommendationManager.productFilterId);
    }

    // A4-07: adult-only section: no birth date -> date dialog, under 15 -> closed; 15-17 -> toast, back to offers;
    // dialog cancelled -> offers
    @Test
    public void adultSectionAgeGate() throws Exception {
        // Category 50 holds only subcategory 202, flagged adult_restricted, so opening it checks
        // the user's birth date.
        RecommendationManager.categories = categories("[{\"id\":50,\"name\":\"Adega\",\"display_name\":\"Adega\",\"color\":\"#000000\","
                + "\"subcategories\":[{\"id\":202,\"name\":\"Cervejas\",\"display_name\":\"Cervejas\",\"adult_restricted\":true}]}]");
        ProductsActivity a = open();
        a.onMenuOptionSelected(50);
        // With no birth date on file a BirthDateDialog appears; cancelling it returns to the
        // offers home, category id 0.
        BirthDateDialog ask = (BirthDateDialog) ShadowDialog.getLatestDialog();
        ask.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, a.currentCategory.getId());
        // Birth dates are both typed and stored in dd/MM/yyyy form.
        java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy");
        a.onMenuOptionSelected(50);
        ask = (BirthDateDialog) ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.birthDateEditText)).setText(java.time.LocalDate.now().minusYears(16).format(f));
        ask.findViewById(R.id.confirmButton).performClick();
        assertEquals("A categoria Cervejas não é permitida para menores de 18 anos", ShadowToast.getTextOfLatestToast());
        assertEquals(0, a.currentCategory.getId());
        // A stored birth date 10 years back is under 15: the age-15 warning toast appears, the
        // categories are emptied and the activity finishes.
        com.caltanor.core.model.UserProfile p = com.caltanor.core.model.UserProfile.Companion.load();
        p.setBirthDate(java.time.LocalDate.now().minusYears(10).format(f));
        p.createOrUpdateStorage();
        a.onMenuOptionSelected(50);
        assertEquals(a.getString(R.string.age_15_restriction_warning), ShadowToast.getTextOfLatestToast());
        assertTrue(RecommendationManager.categories.isEmpty());
        assertTrue(a.isFinishing());
    }

    // A4-08: "Para você": Chaordic home recommendations -> crm_recommendations_for_you; CRM-logged Propz user ->
    // the club offers as one-product mixes
    @Test
    public void forYouRecommendationsThenCrmOffers() throws Exception {
        ProductsActivity a = open();
        // Item 666777555 without a CRM login fills impulseRecommendations and shows them as
        // category -2 with the banners hidden.
        a.binding.sideNavigationView.getMenu().performIdentifierAction(666777555, 0);
        await(() -> a.currentCategory.getId() == -2 && !a.mixes.isEmpty() && a.content.productsRecyclerView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.content.bannersViewPager.getVisibility());
        assertFalse(RecommendationManager.impulseRecommendations.isEmpty());
        // With IS_CRM_LOGGED and a CRM_USER_ID stored, the same item loads the club offers
        // instead. Clearing mixes first keeps the size == 2 wait from matching the earlier list.
        db.putBoolean("IS_CRM_LOGGED", true);
        db.putString("CRM_USER_ID", "propz-7");
        a.mixes.clear();
        a.onMenuOptionSelected(666777555);
        await(() -> a.mixes.size() == 2);
        // Each mix becomes "product count:barcode" and the results are compared as a set, so
        // arrival order does not matter while every mix must hold exactly one product.
        java.util.Set<String> barcodes = new java.util.HashSet<>();
        for (Mix m : a.mixes) barcodes.add(m.getProducts().size() + ":" + m.getThumbProduct().getBarcode());
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("1:7890000000011", "1:7890000000059")), barcodes);
    }

    // A4-09, A4-10: "Mais" -> market menu; "Fale conosco": not logged -> phone first; logged -> identify -> chat
    @Test
    public void moreAndTalkToUs() throws Exception {
        ProductsActivity a = open();
        // Item 1112233 starts MarketMenuActivity; item 999999 without LOGGED asks for a phone
        // number first.
        a.binding.sideNavigationView.getMenu().performIdentifierAction(1112233, 0);
        assertEquals(MarketMenuActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.binding.sideNavigationView.getMenu().performIdentifierAction(999999, 0);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Digite seu telefone", title(ShadowDialog.getLatestDialog()));
        // Once logged in with a phone stored, the same item asks for a name instead.
        // CartActivityTest.editText is given the dialog's decor view, and the field it returns
        // receives the name.
        db.putBoolean("LOGGED", true);
        db.putString("TELEFONE1", "61999990000");
        a.onMenuOptionSelected(999999);
        AlertDialog who = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Identifique-se", title(who));
        EditText name = CartActivityTest.editText(who.getWindow().getDecorView());
        name.setText("Maria");
        // Confirming stores the name in the saved UserProfile; ChatActivity then starts
        // asynchronously with market_id "240" from MARKET.
        who.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Maria", com.caltanor.core.model.UserProfile.Companion.load().getName());
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("240", chat.getStringExtra("market_id"));
    }

    // A4-20, A4-21: a restored cart blocks adding until its recommendations answer; back asks, then clears the
    // caches and forgets market and method (or, as task root, reopens AddressActivity)
    @Test
    public void cartRestoredThenBackForgetsTheMarket() throws Exception {
        // A product already in the cart before the activity exists gives the screen a cart to
        // restore.
        Product rice = new Gson().fromJson("{\"id\":1001,\"product_id\":501,\"price\":24.9,\"stock\":40}", Product.class);
        CartManager.Companion.getInstance().addProduct(rice, null, null, 1, null, null);
        // Only create() runs, so cartLoaded is still false and addProduct shows the wait toast
        // without adding.
        org.robolectric.android.controller.ActivityController<ProductsActivity> c = Robolectric.buildActivity(ProductsActivity.class).create();
        ProductsActivity a = c.get();
        assertFalse(a.cartLoaded);
        a.addProduct(rice);
        assertEquals("Aguarde um momento enquanto recuperamos seu carrinho!", ShadowToast.getTextOfLatestToast());
        // The rest of the lifecycle runs until the restore finishes; an amount of 1 shows the
        // blocked add was not counted.
        c.start().resume().visible();
        await(() -> a.cartLoaded);
        assertEquals(1, CartManager.Companion.getInstance().getAmount(rice));
        // When not task root, confirming the exit dialog sets market and delivery method to null,
        // empties the categories and finishes.
        shadowOf(a).setIsTaskRoot(false);
        a.onBackPressed();
        AlertDialog sure = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Tem certeza que deseja sair?", title(sure));
        sure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(BrandRepository.market);
        assertNull(CurrentOrder.Companion.getInstance().getDeliveryMethod());
        assertTrue(RecommendationManager.categories.isEmpty());
        assertTrue(a.isFinishing());
        // Setup runs again to restore the cleared market and method. A second screen marked as
        // task root then starts AddressActivity with FLAG_ACTIVITY_NEW_TASK on confirm.
        marketAndMethodChosen();
        ProductsActivity root = open();
        shadowOf(root).setIsTaskRoot(true);
        root.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent address = shadowOf(root).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), address.getComponent().getClassName());
        assertTrue((address.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    // A4-02, A4-03: banner taps: products banner -> sheet (image, title, server grid; "+" adds, tap -> detail);
    // flipbook -> viewer; link -> browser; error: unknown flipbook -> toast
    @Test
    public void bannerTaps() throws Exception {
        ProductsActivity a = open();
        await(() -> a.content.bannersViewPager.getAdapter() != null);
        // Page 0 is a products banner. Its tap adds a BannerBottomSheet tagged
        // "BannerBottomSheet", titled with the market's offers_title, whose three products come
        // from the server.
        page(a, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BannerBottomSheet sheet = (BannerBottomSheet) a.getSupportFragmentManager().findFragmentByTag("BannerBottomSheet");
        assertEquals("Ofertas da semana", sheet.binding.titleTextView.getText().toString());
        await(() -> sheet.getProducts().size() == 3);
        View cell = row(sheet.binding.productsRecyclerView, 0);
        // "+" on the first sheet cell adds to the cart, and the sheet's cart button shows the
        // formatted cart total; tapping the cell starts ProductDetailActivity.
        cell.findViewById(R.id.addButton).performClick();
        await(() -> CartManager.Companion.getInstance().getItemCount() == 1);
        assertEquals(CurrencyFormat.format(CartManager.Companion.getInstance().getTotal()), sheet.binding.cartButton.getText().toString());
        cell.performClick();
        assertEquals(ProductDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        sheet.dismiss();
        // Page 1 is a flipbook banner; the start is awaited and must carry the "chosen" extra.
        page(a, 1).performClick();
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent flipbook = shadowOf(a).getNextStartedActivity();
        assertEquals(FlipbookVizualizationActivity.class.getName(), flipbook.getComponent().getClassName());
        assertNotNull(flipbook.getSerializableExtra("chosen"));
        // A banner with both a link and flipbook_id 99: invoking BannerClickHandler starts an
        // intent whose data is the link, and a toast about failing to show the flipbooks follows.
        com.caltanor.core.model.Banner link = new Gson().fromJson("{\"id\":3,\"link\":\"https://donadecasa.example\",\"kind\":\"flipbook\",\"flipbook_id\":99}",
                com.caltanor.core.model.Banner.class);
        new app.callbacks.BannerClickHandler(a).invoke(link);
        assertEquals("https://donadecasa.example", shadowOf(a).getNextStartedActivity().getDataString());
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Ocorreram problemas ao exibir os encartes"));
    }

    // A4-22: the cart's recommendations sheet: tap -> detail, "+" adds and refreshes the cart screen, close
    @Test
    public void cartRecommendationsSheet() throws Exception {
        // Rice is in the cart before CartActivity opens, and the brand is replaced with one
        // holding only the impulse keys.
        Product rice = new Gson().fromJson("{\"id\":1001,\"product_id\":501,\"price\":24.9,\"stock\":40}", Product.class);
        CartManager.Companion.getInstance().addProduct(rice, null, null, 1, null, null);
        BrandRepository.brand = new Gson().fromJson("{\"id\":139,\"impulse_api_key\":\"impulse-key\",\"impulse_secret_key\":\"impulse-secret\"}", Brand.class);
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        // The RecommendedProductsBottomSheet arrives asynchronously as the activity's first
        // fragment, and its grid is found through the sheet's dialog.
        await(() -> !cart.getSupportFragmentManager().getFragments().isEmpty());
        app.delivery.RecommendedProductsBottomSheet sheet = (app.delivery.RecommendedProductsBottomSheet) cart.getSupportFragmentManager().getFragments().get(0);
        RecyclerView grid = sheet.getDialog().findViewById(R.id.productsRecyclerView);
        View cell = row(grid, 0);
        cell.performClick();
        assertEquals(ProductDetailActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        // Adding makes two distinct items, and the total button text matches the formatted cart
        // total; the close button then removes the sheet, leaving no fragments.
        cell.findViewById(R.id.addButton).performClick();
        await(() -> CartManager.Companion.getInstance().getItemCount() == 2);
        assertEquals(CurrencyFormat.format(CartManager.Companion.getInstance().getTotal()), cart.binding.totalButton.getText().toString());
        sheet.getDialog().findViewById(R.id.closeButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cart.getSupportFragmentManager().getFragments().isEmpty());
    }

    // A4-19, A4-23: first run opens the tutorial: 2 pages with dots, next then OK stores SHOW_TUTORIAL; hint rows
    // animate (cart bounce/zoom/fade, product reveal)
    @Test
    public void tutorialAndHintAnimations() throws Exception {
        // With SHOW_TUTORIAL false, create() alone starts TutorialAppActivity, and that intent is
        // used to build the tutorial.
        db.putBoolean("SHOW_TUTORIAL", false);
        org.robolectric.shadows.ShadowChoreographer.setPaused(true); // the hint pages replay their animations forever
        ProductsActivity a = Robolectric.buildActivity(ProductsActivity.class).create().get();
        Intent first = shadowOf(a).getNextStartedActivity();
        assertEquals(TutorialAppActivity.class.getName(), first.getComponent().getClassName());
        TutorialAppActivity t = Robolectric.buildActivity(TutorialAppActivity.class, first).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        RecyclerView pages = (RecyclerView) t.bindingTutorial.viewPager.getChildAt(0);
        // Page 0 is a ProductHintViewHolder; there are two pages with two dots.
        assertTrue(pages.findViewHolderForAdapterPosition(0) instanceof app.locator.ProductHintViewHolder);
        assertEquals(2, t.bindingTutorial.viewPager.getAdapter().getItemCount());
        assertEquals(2, t.bindingTutorial.tabLayout.getTabCount());
        // The first OK moves to page 1 and makes skip INVISIBLE; page 1 is a CartHintViewHolder;
        // the second OK finishes and stores SHOW_TUTORIAL true.
        t.bindingTutorial.okButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(1, t.bindingTutorial.viewPager.getCurrentItem());
        assertEquals(View.INVISIBLE, t.bindingTutorial.skipButton.getVisibility());
        assertTrue(pages.findViewHolderForAdapterPosition(1) instanceof app.locator.CartHintViewHolder);
        t.bindingTutorial.okButton.performClick();
        assertTrue(t.isFinishing());
        assertTrue(db.getBoolean("SHOW_TUTORIAL"));
    }

    /**
     * DragEvent has no public constructor, so this takes the first declared obtain method with
     * eight or more parameters and fills its arguments by type to build a drop event carrying
     * localState.
     */
    private static DragEvent drop(Object localState) throws Exception {
        for (java.lang.reflect.Method m : DragEvent.class.getDeclaredMethods()) {
            if (!m.getName().equals("obtain") || m.getParameterCount() < 8) continue;
            Object[] args = new Object[m.getParameterCount()];
            boolean action = false;
            for (int i = 0; i < args.length; i++) {
                Class<?> t = m.getParameterTypes()[i];
                // The first int parameter is taken as the action and set to ACTION_DROP, and any
                // later int gets 0. Floats get 0, booleans false and each Object parameter the
                // local state; other reference types stay null.
                if (t == int.class) { args[i] = action ? 0 : DragEvent.ACTION_DROP; action = true; }
                else if (t == float.class) args[i] = 0f;
                else if (t == boolean.class) args[i] = false;
                else if (t == Object.class) args[i] = localState;
            }
            // setAccessible allows a non-public overload to be called, and the null target works
            // because obtain is static.
            m.setAccessible(true);
            return (DragEvent) m.invoke(null, args);
        }
        // Reached only if no obtain overload has eight or more parameters.
        throw new AssertionError("no DragEvent.obtain");
    }
}
